/*
 * Exercises the playlist editor in two ways: through the full app, reached from the playlist
 * list's long-press menu, and hosted directly with the arguments its deep link carries.
 * PlaylistScreens supplies the database, use case, component and a navigation stub that records
 * the destinations the editor opens into `opened`. Each test seeds tracks through the DAO, drives
 * the views, then reads the stored playlist back through the use case. tearDown closes the online
 * app, when a test opened one, and then the screens.
 */
package jp.zenraren.android.player.ui.fragment

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import app.databinding.ListItemEditMyPlaylistContentsBinding
import app.databinding.ToolbarTitlesBinding
import app.player.ui.composeHostRules
import app.preferences.AppPreferences
import org.junit.Assert.assertTrue
import app.sortkey.SettingsKeyRule
import jp.zenraren.android.player.SalePlayerApplication
import jp.zenraren.android.player.ui.activity.MainActivity
import jp.zenraren.android.player.ui.activity.OnlineApp
import jp.zenraren.android.player.ui.activity.assertApart
import jp.zenraren.android.player.ui.activity.assertBelow
import jp.zenraren.android.player.ui.activity.bindingsUnder
import jp.zenraren.android.player.ui.activity.navHost
import jp.zenraren.android.player.ui.activity.runUntil
import jp.zenraren.android.player.ui.activity.tapShown
import jp.zenraren.android.player.ui.activity.viewsWithText
import jp.zenraren.android.player.ui.dialog.PlaylistCtxBottomSheetDialogFragment
import app.viewmodel.PlaylistEditViewModel
import org.junit.Rule
import org.junit.rules.RuleChain
import app.domain.localMusicRow
import jp.zenraren.android.player.R
import jp.zenraren.android.player.data.db.DbTestSupport.io
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.MyPlaylistDetail
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.screens.HiltFragmentHost
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerScreensApplication::class)
class EditMyPlaylistFragmentTest {
    /**
     * Owns the test database, use case and component that every helper here reads; it is closed in
     * tearDown.
     */
    private val screens = PlaylistScreens()
    /**
     * Destination ids the navigation stub records; save() waits until this list is no longer
     * empty.
     */
    private val opened = mutableListOf<Int>()

    private val composeRule = createEmptyComposeRule()
    /**
     * SettingsKeyRule is the outer rule, so it starts before the compose host rules and finishes
     * after them.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(SettingsKeyRule()).around(composeHostRules(composeRule))
    /**
     * Only the test that launches MainActivity sets this; it stays null otherwise, hence the safe
     * call in tearDown.
     */
    private var online: OnlineApp? = null

    @After
    fun tearDown() {
        online?.close()
        screens.close()
    }

    /**
     * Blocks for the first emission; a result other than Success fails the cast and so fails the
     * test.
     */
    private fun stored(id: Long): MyPlaylistDetail = runBlocking {
        (screens.useCase.observeMusicContents(id).first() as Result.Success).data
    }

    /**
     * The cast assumes every item is local music, as every row these tests seed is.
     */
    private fun titles(detail: MyPlaylistDetail) = detail.myPlaylistItemList.map { (it.contents as LocalMusic).title }

    /** Opens the editor on playlist [id] (-1: a new one) as its deep link does. */
    private fun open(id: Long): EditMyPlaylistFragment {
        // Seeds tracks 1 to 3 so that contents handed back later can refer to tracks 1 and 3.
        io { (1L..3L).forEach { db.localMusicDao2().insert(localMusicRow(it, 10)) } }
        val args = Bundle().apply { putLong("myPlaylistId", id); putString("contentsType", "music") }
        val fragment = HiltFragmentHost.show(EditMyPlaylistFragment(), args, screens.component)
        // The navigation stub is attached after the fragment is shown; the editor's navigation
        // after Save then lands in `opened`.
        screens.navigation(fragment, R.id.editMyPlaylistFragment, args, opened)
        return fragment
    }

    /**
     * A getter, so it always reads the screens' current database.
     */
    private val db get() = screens.db

    private fun save(fragment: EditMyPlaylistFragment) {
        // Save is found as a view by its text; the !! fails the test if it is not there.
        screens.viewWithText(fragment.requireView(), screens.app.getString(R.string.common_save))!!.performClick()
        // Saving finishes asynchronously, and the navigation to the playlist's page is the sign
        // that it has finished.
        screens.idleUntil { opened.isNotEmpty() }
    }

    @Test
    @Config(application = SalePlayerApplication::class)
    fun editingAPlaylistFromItsMenuShowsItsNameAndTracksAndTheFirstSaveWithoutTheRemovedOneStoresItOpensItsPageAndBackLeadsToMyPlaylistsAndTheLibrary() {
        // Only tracks 1 and 2 exist here. Id 0 is passed for a new playlist, and the id that comes
        // back is the one the assertions below read by.
        io { (1L..2L).forEach { db.localMusicDao2().insert(localMusicRow(it, 10)) } }
        val id = runBlocking {
            (screens.useCase.replacePlaylistContents(0, "Drive", ContentsType.MUSIC, listOf(localTrack(1), localTrack(2))) as Result.Success).data
        }
        // Kept in `online` so tearDown closes the app even when an assertion fails.
        val main = OnlineApp().also { online = it }.open(MainActivity::class.java)
        val host = main.navHost
        // A long press on the playlist opens its menu, whose edit row opens the editor.
        // The library's first row opens the playlists.
        tapShown(viewsWithText(host.childFragmentManager.primaryNavigationFragment!!.requireView(), main.getString(app.R.string.resource_option1_title)).single())
        // Waits up to 30 seconds for the playlists list to compose the seeded "Drive" row.
        composeRule.waitUntil(30_000) { composeRule.onAllNodesWithText("Drive").fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText("Drive").assertIsDisplayed().performTouchInput { longClick() }
        // The sheet appears asynchronously, and having the fragment added is not enough; its
        // dialog must be showing before its rows can be tapped.
        runUntil { host.childFragmentManager.fragments.any { it is PlaylistCtxBottomSheetDialogFragment && it.dialog?.isShowing == true } }
        val sheet = host.childFragmentManager.fragments.filterIsInstance<PlaylistCtxBottomSheetDialogFragment>().single()
        // The edit row's label is read from a PlaylistEditViewModel's title instead of being
        // hard-coded.
        tapShown(viewsWithText(sheet.requireDialog().window!!.decorView, PlaylistEditViewModel(emptyList(), ContentsType.MUSIC).title).single())
        // Waits for the editor to bind its tracks, with row T2 as the sign.
        runUntil { (host.childFragmentManager.primaryNavigationFragment as? EditMyPlaylistFragment)?.view?.let { viewsWithText(it, "T2").isNotEmpty() } == true }
        val root = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals("Drive", screens.editText(root)?.text.toString())

        // The toolbar: cancel, title and save, each drawn with its word and apart from the others.
        val toolbar = bindingsUnder<ToolbarTitlesBinding>(root).single()
        // In this toolbar binding, titleText holds Cancel, subtitleText holds Save and titleView
        // sits between them.
        assertEquals(listOf(R.string.common_cancel, R.string.common_save).map(main::getString), listOf(toolbar.titleText, toolbar.subtitleText).map { it.text.toString() })
        assertApart(toolbar.titleText, toolbar.titleView)
        assertApart(toolbar.titleView, toolbar.subtitleText)
        assertBelow(toolbar.root, screens.editText(root)!!)

        // The menu button of T1's own row binding; tapping it removes that row, which the next
        // wait checks.
        tapShown(DataBindingUtil.findBinding<ListItemEditMyPlaylistContentsBinding>(viewsWithText(root, "T1").single())!!.menuButton)
        runUntil { viewsWithText(root, "T1").isEmpty() }
        // subtitleText is the Save word, checked in the toolbar assertions above.
        tapShown(toolbar.subtitleText)
        runUntil { host.navController.currentDestination?.id == R.id.playlistFragment }

        // Only T2 is stored, and the name stays unchanged.
        assertEquals(listOf("T2"), titles(stored(id)))
        assertEquals("Drive", stored(id).myPlaylist.myPlaylistName)
        assertEquals(R.id.playlistFragment, host.navController.currentDestination?.id)
        // This first Save asked for a review (the review library's fake completes it, showing none).
        assertTrue(AppPreferences(main).appReviewDatetime!! > 0)

        // Back leads to My playlists, then to the library.
        main.onBackPressedDispatcher.onBackPressed()
        // Each back press pops one destination, so each press waits for its destination before the
        // next one.
        runUntil { host.navController.currentDestination?.id == R.id.my_playlist_dest }
        main.onBackPressedDispatcher.onBackPressed()
        runUntil { host.navController.currentDestination?.id == R.id.library_dest }
        assertEquals(R.id.library_dest, host.navController.currentDestination?.id)
    }

    @Test
    fun aNewPlaylistTakesTheNameTypedAndTheContentsTheAddScreenHandsBackAndIsStoredOnSave() {
        // -1 opens the editor on a new playlist.
        val fragment = open(-1L)
        val root = fragment.requireView()
        screens.editText(root)!!.setText("Walk")
        // Stands in for the add screen's answer through the fragment result API; the tracks are
        // handed back in the order 3 then 1, and that order is what gets stored.
        fragment.parentFragmentManager.setFragmentResult(
            "add_my_playlist_item", bundleOf("contents_list" to arrayListOf(localTrack(3), localTrack(1)))
        )
        // The result is applied asynchronously, and row T1 appears once it has been.
        screens.idleUntil { screens.viewWithText(root, "T1") != null }
        save(fragment)

        // single() also asserts that Save created exactly one playlist.
        val created = runBlocking { (screens.useCase.observeMusicPlaylists().first() as Result.Success).data }.single()
        assertEquals("Walk", created.myPlaylistName)
        assertEquals(listOf("T3", "T1"), titles(stored(created.myPlaylistId)))
        // The playlist's page is the only destination the editor opened.
        assertEquals(listOf(R.id.playlistFragment), opened)
        // None of the errors PlaylistScreens collects may have occurred during the flow.
        assertEquals(emptyList<Exception>(), screens.errors)
    }
}
