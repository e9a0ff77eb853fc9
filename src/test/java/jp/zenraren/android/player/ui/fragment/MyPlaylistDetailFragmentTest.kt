/*
 * Tests a playlist's detail screen, reached through MainActivity from the library's playlist rows
 * and then a tap on the playlist's name in the Compose list. The music test stores two tracks in
 * reversed order and checks the header's layout, the rows, playback from a tapped row, and the row
 * menu. It then renames the playlist in its edit sheet and checks that the tracks and their order
 * survive. The video test checks a single row's two lines. The h2000dp qualifier gives a screen
 * 2000dp high.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.databinding.ListHeaderMyPlaylistDetailBinding
import app.databinding.ListItemMusicLightweightBinding
import app.databinding.ListItemVideoLightweightBinding
import app.domain.localMusicRow
import app.domain.localVideoRow
import app.player.ui.composeHostRules
import app.sortkey.SettingsKeyRule
import jp.zenraren.android.player.data.db.entity.MyPlaylistEntity
import jp.zenraren.android.player.data.db.entity.MyPlaylistItemEntity
import jp.zenraren.android.player.R
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.data.db.DbTestSupport.io
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.ui.activity.MainActivity
import jp.zenraren.android.player.ui.activity.OnlineApp
import jp.zenraren.android.player.ui.activity.assertBelow
import jp.zenraren.android.player.ui.activity.bindingsUnder
import jp.zenraren.android.player.ui.activity.navHost
import jp.zenraren.android.player.ui.activity.runUntil
import jp.zenraren.android.player.ui.activity.tapShown
import jp.zenraren.android.player.ui.activity.viewsWithText
import jp.zenraren.android.player.ui.dialog.EditMyPlaylistBottomSheetDialogFragment
import android.widget.EditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** zenraren://library/my_playlist/{id}, as the library tab's playlists rows open it in MainActivity: a music playlist's header, tracks, their playback, their menu and its renaming; a video playlist's rows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class MyPlaylistDetailFragmentTest {
    private val composeRule = createEmptyComposeRule()
    /**
     * SettingsKeyRule is the outer rule, so it starts before the compose host rules and finishes
     * after them.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(SettingsKeyRule()).around(composeHostRules(composeRule))
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh database, closed in
     * tearDown.
     */
    private val db = DbTestSupport.open()
    private var online: OnlineApp? = null

    @After
    fun tearDown() {
        // The app is closed before the database it reads from.
        online?.close()
        DbTestSupport.close(db)
    }

    private fun uri(id: Long) = "content://media/external/audio/media/$id"

    @Test
    fun thePlaylistsHeaderTracksAndMenusShowApartATappedTrackPlaysThePlaylistFromItAndRenamingKeepsItsTracks() {
        io {
            db.localMusicDao2().insert(localMusicRow(1, 20))
            db.localMusicDao2().insert(localMusicRow(2, 30))
            val dao = db.myPlaylistDao()
            // The id that insertPlaylist returns links the playlist's items to it.
            dao.insertPlaylist(MyPlaylistEntity(0, "Drive", ContentsType.MUSIC, "drive", 1, 0)).also { id ->
                // The playlist holds the second track first.
                dao.getPlaylistItemsWithDetails(id, arrayListOf(
                    MyPlaylistItemEntity(id, 2, 0, "", 0, ContentsType.MUSIC, 1),
                    MyPlaylistItemEntity(id, 1, 0, "", 1, ContentsType.MUSIC, 1)))
            }
        }
        // Stored in the field as well, so that tearDown can close it.
        val main = OnlineApp().also { online = it }.open(MainActivity::class.java)
        val host = main.navHost
        // The library's first row opens the playlists.
        tapShown(viewsWithText(host.childFragmentManager.primaryNavigationFragment!!.requireView(), main.getString(app.R.string.resource_option1_title)).single())
        // Waits up to 30 s for the playlist's name to appear in the Compose list before tapping
        // it.
        composeRule.waitUntil(30_000) { composeRule.onAllNodesWithText("Drive").fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText("Drive").assertIsDisplayed().performClick()
        // Waits until the detail fragment is the primary one and has bound both music rows.
        runUntil { (host.childFragmentManager.primaryNavigationFragment as? MyPlaylistDetailFragment)?.view
            ?.let { bindingsUnder<ListItemMusicLightweightBinding>(it).size == 2 } == true }
        val view = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val rows = bindingsUnder<ListItemMusicLightweightBinding>(view)

        // The header: its back and menu buttons, the art, the name and the count apart.
        val header = bindingsUnder<ListHeaderMyPlaylistDetailBinding>(view).single()
        // subtitleText holds the name and titleText the count, so the list is read in that order.
        assertEquals(listOf("Drive", "2 曲"), listOf(header.subtitleText, header.titleText).map { it.text.toString() })
        // These checks go from top to bottom: art and menu button above the icon group, the icon
        // group above the name, the name above the count, and the header above the first row.
        assertBelow(header.artImage, header.iconGroup.root)
        assertBelow(header.rightIcon, header.iconGroup.root)
        assertBelow(header.iconGroup.root, header.subtitleText)
        assertBelow(header.subtitleText, header.titleText)
        assertBelow(header.root, rows.first().root)
        // A row's first line (the binding's durationView) shows the title, its second (titleView) the artist.
        assertEquals(listOf(listOf("T2", "Artist"), listOf("T1", "Artist")),
            rows.map { row -> listOf(row.durationView, row.titleView).map { it.text.toString() } })
        assertBelow(rows[0].durationView, rows[0].titleView)

        // rows[1] is track 1, so the whole playlist is queued in its own order (2 then 1) and
        // playback starts from track 1.
        tapShown(rows[1].root)
        runUntil { online?.queue?.isNotEmpty() == true }
        assertEquals(listOf(uri(2), uri(1)) to uri(1), online!!.queue to online!!.current)

        // The menu navigates the activity's nav controller; popping the back stack returns to the
        // detail screen, where the header's steps continue.
        tapShown(rows[0].menuIconView)
        runUntil { host.navController.currentDestination?.id == R.id.contentsCtxBottomSheetDialogFragment }
        assertEquals(R.id.contentsCtxBottomSheetDialogFragment, host.navController.currentDestination?.id)
        host.navController.popBackStack()
        // Waits until the detail screen is current again before its header button is tapped.
        runUntil { host.navController.currentDestination?.id == R.id.playlistFragment }

        // The header's menu button opens the playlist's edit sheet.
        tapShown(header.rightIcon)
        runUntil { host.navController.currentDestination?.id == R.id.createMyPlaylistDetailBottomSheetDialogFragment }
        assertEquals(R.id.createMyPlaylistDetailBottomSheetDialogFragment, host.navController.currentDestination?.id)

        // Renamed there, the playlist keeps its tracks and the sheet closes on Save.
        val sheet = host.childFragmentManager.fragments.filterIsInstance<EditMyPlaylistBottomSheetDialogFragment>().single().requireDialog().window!!.decorView
        // Waiting for a track title means the sheet has loaded the playlist's contents.
        runUntil { viewsWithText(sheet, "T1").isNotEmpty() }
        // Its name field holds the playlist's name.
        val name = viewsWithText(sheet, "Drive").filterIsInstance<EditText>().single()
        name.setText("Night drive")
        tapShown(viewsWithText(sheet, main.getString(R.string.common_save)).single())
        // The same header binding is checked again, so this waits both for the return to the
        // detail screen and for the header to rebind with the new name.
        runUntil { host.navController.currentDestination?.id == R.id.playlistFragment && header.subtitleText.text.toString() == "Night drive" }
        assertEquals(R.id.playlistFragment, host.navController.currentDestination?.id)
        assertEquals(listOf("Night drive", "2 曲"), listOf(header.subtitleText, header.titleText).map { it.text.toString() })
        // After the rename, the rows keep both tracks in their stored order.
        assertEquals(listOf("T2", "T1"), bindingsUnder<ListItemMusicLightweightBinding>(view).map { it.durationView.text.toString() })
    }

    @Test
    fun aVideoPlaylistsRowShowsTheVideosTitleAboveItsArtist() {
        io {
            // The playlist is stored as VIDEO and holds the single video, id 1.
            db.localVideoDao2().insertLocalVideos(listOf(localVideoRow(1)))
            val dao = db.myPlaylistDao()
            dao.insertPlaylist(MyPlaylistEntity(0, "Clips", ContentsType.VIDEO, "clips", 1, 0)).also { id ->
                dao.getPlaylistItemsWithDetails(id, arrayListOf(MyPlaylistItemEntity(id, 1, 0, "", 0, ContentsType.VIDEO, 1)))
            }
        }
        val main = OnlineApp().also { online = it }.open(MainActivity::class.java)
        val host = main.navHost
        // The library's second row opens the video playlists.
        tapShown(viewsWithText(host.childFragmentManager.primaryNavigationFragment!!.requireView(), main.getString(app.R.string.resource_option2_title)).single())
        composeRule.waitUntil(30_000) { composeRule.onAllNodesWithText("Clips").fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText("Clips").assertIsDisplayed().performClick()
        // A local function, so each poll queries again; orEmpty gives an empty list until the
        // detail fragment is primary.
        fun rows() = (host.childFragmentManager.primaryNavigationFragment as? MyPlaylistDetailFragment)?.view
            ?.let { bindingsUnder<ListItemVideoLightweightBinding>(it) }.orEmpty()
        runUntil { rows().size == 1 }
        // The row's first line (the binding's durationView) shows the title, its second (titleView) the artist.
        val row = rows().single()
        assertEquals(listOf("V1", "Artist"), listOf(row.durationView, row.titleView).map { it.text.toString() })
        assertBelow(row.durationView, row.titleView)
    }
}
