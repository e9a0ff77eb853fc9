/*
 * Seeds the test database with two local music rows and two playlists, one for video and one for
 * music. It then walks the UI from the library's music list, through a track's context menu, into
 * the add-to-playlist sheet. The sheet must list only the music playlist and draw its texts with
 * enough contrast against its surface. Tapping the playlist must add the tapped track, confirm
 * with a toast and close the sheet. Navigation and list loading finish asynchronously, so a
 * runUntil wait follows each tap. The final check reads the playlist back through a use case built
 * on the same db the rows were seeded into.
 */
package jp.zenraren.android.player.ui.dialog

import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import app.databinding.LocalMusicItemBinding
import app.domain.MyPlaylistUseCase
import app.domain.localMusicRow
import app.repository.MyPlaylistRepositoryImpl
import app.sortkey.FileHelper
import app.sortkey.FlowHandler
import app.sortkey.SettingsKeyRule
import com.google.android.material.shape.MaterialShapeDrawable
import jp.zenraren.android.player.R
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.data.db.DbTestSupport.io
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.ui.activity.MainActivity
import jp.zenraren.android.player.ui.activity.OnlineApp
import jp.zenraren.android.player.ui.activity.bindingsUnder
import jp.zenraren.android.player.ui.activity.drawPng
import jp.zenraren.android.player.ui.activity.navHost
import jp.zenraren.android.player.ui.activity.runUntil
import jp.zenraren.android.player.ui.activity.tapShown
import jp.zenraren.android.player.ui.activity.viewsWithText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The add-to-playlist sheet, opened from a track's menu in the library's music list, under the night theme (the player's, or a dark-mode choice). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1000dp-night")
class MyPlaylistBottomSheetDialogFragmentTest {
    @get:Rule val settingsKey = SettingsKeyRule()
    /**
     * Opened when the test instance is built and closed in tearDown, only after the activity has
     * been closed.
     */
    private val db = DbTestSupport.open()
    private val useCase = MyPlaylistUseCase(
        MyPlaylistRepositoryImpl(FlowHandler(), db.myPlaylistDao(), Dispatchers.IO), FileHelper(DbTestSupport.context())
    )
    /**
     * Nullable so tearDown skips closing when the test failed before the activity was opened.
     */
    private var online: OnlineApp? = null

    @After
    fun tearDown() {
        online?.close()
        DbTestSupport.close(db)
    }

    @Test
    fun tappingAPlaylistInTheAddToPlaylistSheetAddsTheChosenTrackToItAndSaysSo() {
        io {
            // The row tapped later by its title T2 must be the one with id 2, because the final
            // check expects msMediaId 2 in the playlist.
            db.localMusicDao2().insert(localMusicRow(1, 20, sortKey = "a"))
            db.localMusicDao2().insert(localMusicRow(2, 30, sortKey = "b"))
        }
        // Both calls pass id 0 and an empty track list. Only the second call's returned data is
        // kept, as the id used to read the Drive playlist back.
        val driveId = runBlocking {
            useCase.replacePlaylistContents(0, "Clips", ContentsType.VIDEO, emptyList())
            (useCase.replacePlaylistContents(0, "Drive", ContentsType.MUSIC, emptyList()) as Result.Success).data
        }
        val main = OnlineApp().also { online = it }.open(MainActivity::class.java)
        // Taps the single view showing that option title, which opens the music list the test ends
        // on.
        tapShown(viewsWithText(main.window.decorView, main.getString(R.string.resource_option5_title)).single())
        runUntil { bindingsUnder<LocalMusicItemBinding>(main.window.decorView).size == 2 }
        // Tapping favoriteButton on the T2 row is what leads to the context menu destination
        // waited for on the next line.
        tapShown(bindingsUnder<LocalMusicItemBinding>(main.window.decorView).single { it.titleView.text.toString() == "T2" }.favoriteButton)
        runUntil { main.navHost.navController.currentDestination?.id == R.id.contentsCtxBottomSheetDialogFragment }
        val menu = main.navHost.childFragmentManager.fragments.filterIsInstance<ContentsCtxBottomSheetDialogFragment>().single()
        // The menu has its own dialog window, so its views are searched from that window's decor
        // view rather than the activity's.
        tapShown(viewsWithText(menu.requireDialog().window!!.decorView, "プレイリストに追加").single())
        runUntil { main.navHost.childFragmentManager.fragments.any { it is MyPlaylistBottomSheetDialogFragment } }
        val sheet = main.navHost.childFragmentManager.fragments.filterIsInstance<MyPlaylistBottomSheetDialogFragment>().single()
        val shown = sheet.requireDialog().window!!.decorView
        runUntil { viewsWithText(shown, "Drive").isNotEmpty() }

        // The video playlist Clips must be absent, because the sheet lists only playlists of the
        // track's music type.
        assertEquals(emptyList<TextView>(), viewsWithText(shown, "Clips"))
        // Its texts read on the sheet: the night theme's light text on a dark surface.
        val surface = (shown.requireViewById<View>(com.google.android.material.R.id.design_bottom_sheet).background as MaterialShapeDrawable).fillColor!!.defaultColor
        for (text in listOf(main.getString(R.string.library_create_playlist), "Drive")) {
            // 4.5 is the WCAG minimum contrast ratio for normal text. Both the create-playlist
            // label and the playlist name must reach it against the sheet's fill color.
            assertTrue(text, ColorUtils.calculateContrast(viewsWithText(shown, text).single().currentTextColor, surface) >= 4.5)
        }
        drawPng(shown, "add_to_playlist_sheet_night")

        tapShown(viewsWithText(shown, "Drive").single())
        runUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(main.getString(R.string.playlist_update_success), ShadowToast.getTextOfLatestToast())
        // Reading back through the repository checks that the addition was persisted, not just
        // announced: the playlist holds exactly track id 2.
        val stored = runBlocking { (useCase.myPlaylistRepository.observeById(driveId, ContentsType.MUSIC).first() as Result.Success).data }
        assertEquals(listOf(2L), stored.items.map { it.myPlaylistItem.msMediaId })
        // Once the sheet has closed, navigation is back on the music list rather than on the
        // context menu.
        runUntil { main.navHost.navController.currentDestination?.id != R.id.myPlaylistBottomSheetDialogFragment }
        assertEquals(R.id.musicListFragment, main.navHost.navController.currentDestination?.id)
    }
}
