package jp.zenraren.android.player.ui.fragment

import android.os.Bundle
import app.domain.localMusicRow
import app.telravik.MyPlaylistEntity
import app.telravik.MyPlaylistItemEntity
import jp.zenraren.android.player.R
import jp.zenraren.android.player.data.db.DbTestSupport.io
import app.databinding.ListItemMusicLightweightBinding
import jp.zenraren.android.player.model.ContentsType
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.ListHeaderMyPlaylistDetailBinding
import app.player.ui.composeHostRules
import app.sortkey.SettingsKeyRule
import jp.zenraren.android.player.ui.activity.navHost
import jp.zenraren.android.player.ui.dialog.EditMyPlaylistBottomSheetDialogFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.rules.RuleChain
import org.robolectric.annotation.Config
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** zenraren://library/my_playlist/{id}: a music playlist's tracks, their playback, their menu and its renaming. */
@RunWith(RobolectricTestRunner::class)
// A tall screen, so the edit sheet lays out its name field and Save.
@Config(qualifiers = "h1000dp")
class MyPlaylistDetailFragmentTest {
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = composeHostRules(composeRule)

    @get:Rule val settingsKey = SettingsKeyRule()
    private val screensMade = lazy { LibraryScreens() }
    private val screens by screensMade
    private val inMain = lazy { MyPlaylistsInMainActivity() }

    @After
    fun tearDown() {
        if (screensMade.isInitialized()) screens.close()
        if (inMain.isInitialized()) inMain.value.close()
    }

    @Test
    fun renamingAPlaylistFromItsPageKeepsItsTracksAndClosesTheSheetOnTheFirstSave() {
        val app = inMain.value
        app.open("Drive" to listOf(2L, 1L))
        assertTrue(app.idle { composeRule.onAllNodesWithText("Drive").fetchSemanticsNodes().isNotEmpty() })
        composeRule.onNodeWithText("Drive").performClick()
        assertTrue(app.idle { app.destination == R.id.playlistFragment })
        val page = app.activity.navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
        val header = { app.find(page) { DataBindingUtil.getBinding<ViewDataBinding>(it) is ListHeaderMyPlaylistDetailBinding } }
        assertTrue(app.idle { header() != null })

        // The header's edit button (its binding's rightIcon) opens the edit sheet on the playlist, its
        // name and its tracks.
        app.tap(DataBindingUtil.getBinding<ListHeaderMyPlaylistDetailBinding>(header()!!)!!.rightIcon)
        assertTrue(app.idle { app.destination == R.id.createMyPlaylistDetailBottomSheetDialogFragment })
        val sheet = app.sheet<EditMyPlaylistBottomSheetDialogFragment>()
        assertTrue(app.idle { app.viewWithText(sheet, "T1") != null })
        val name = app.find(sheet) { it is EditText } as EditText
        assertEquals("Drive", name.text.toString())
        name.setText("Night drive")
        app.tap(app.viewWithText(sheet, app.activity.getString(R.string.common_save))!!)

        assertTrue(app.idle { app.destination == R.id.playlistFragment })
        assertEquals(mapOf("Night drive" to listOf("T2", "T1")), app.stored())
        assertTrue(app.reviewAsked > 0)
    }

    private fun uri(id: Long) = "content://media/external/audio/media/$id"

    @Test
    fun theRowsShowThePlaylistsTracksAndATapPlaysThePlaylistFromIt() {
        val playlist = io {
            screens.db.localMusicDao2().insert(localMusicRow(1, 20))
            screens.db.localMusicDao2().insert(localMusicRow(2, 30))
            val dao = screens.db.myPlaylistDao()
            dao.insertPlaylist(MyPlaylistEntity(0, "Drive", ContentsType.MUSIC, "drive", 1, 0)).also { id ->
                // The playlist holds the second track first.
                dao.getPlaylistItemsWithDetails(id, arrayListOf(
                    MyPlaylistItemEntity(id, 2, 0, "", 0, ContentsType.MUSIC, 1),
                    MyPlaylistItemEntity(id, 1, 0, "", 1, ContentsType.MUSIC, 1)))
            }
        }
        val view = screens.show(MyPlaylistDetailFragment(), R.id.playlistFragment, Bundle().apply {
            putLong("myPlaylistId", playlist)
            putString("contentsType", ContentsType.MUSIC.value)
        }).requireView()
        val rows = { screens.bindings<ListItemMusicLightweightBinding>(view) }
        screens.idle { rows().size == 2 }
        // A row's first line (the binding's durationView) shows the title, its second (titleView) the artist.
        assertEquals(listOf(listOf("T2", "Artist"), listOf("T1", "Artist")),
            rows().map { row -> listOf(row.durationView, row.titleView).map { it.text.toString() } })
        rows()[1].root.performClick()
        assertEquals(listOf(uri(2), uri(1)) to uri(1), screens.uris(screens.takePlayed()))
        rows()[0].menuIconView.performClick()
        screens.idle { screens.opened.isNotEmpty() }
        assertEquals(listOf(R.id.contentsCtxBottomSheetDialogFragment), screens.opened)
    }
}
