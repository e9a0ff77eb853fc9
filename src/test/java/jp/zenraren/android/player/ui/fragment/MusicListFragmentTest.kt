/*
 * Tests the library's track list in two ways: hosted directly by LibraryScreens over its own
 * database, and reached through MainActivity from the library screen's music row. showTracks seeds
 * two tracks, shows the fragment, fixes title order and waits for both rows. Each test then reads
 * the view model's list, the bound rows, the played queue or the destinations opened. tearDown
 * closes an OnlineApp only if a test made one, and closes the screens only if something used them.
 */
package jp.zenraren.android.player.ui.fragment

import app.domain.localMusicRow
import app.preferences.ListSortField
import jp.zenraren.android.player.R
import jp.zenraren.android.player.data.db.DbTestSupport.io
import androidx.databinding.DataBindingUtil
import app.databinding.IndexListBinding
import app.sortkey.SettingsKeyRule
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.ui.activity.MainActivity
import jp.zenraren.android.player.ui.activity.OnlineApp
import jp.zenraren.android.player.ui.activity.assertBelow
import jp.zenraren.android.player.ui.activity.backButtonOf
import jp.zenraren.android.player.ui.activity.navHost
import jp.zenraren.android.player.ui.activity.runUntil
import jp.zenraren.android.player.ui.activity.tapShown
import jp.zenraren.android.player.ui.activity.viewsWithText
import org.junit.After
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** zenraren://library/music: the library's tracks in the chosen order, and their playback. */
@RunWith(RobolectricTestRunner::class)
class MusicListFragmentTest {
    @get:Rule val settingsKey = SettingsKeyRule()
    /**
     * The Lazy is kept apart from the delegate so that tearDown can ask isInitialized(); the last
     * test never touches screens, so none are built just to be closed.
     */
    private val screensMade = lazy { LibraryScreens() }
    private val screens by screensMade
    /**
     * Set only by the test that opens MainActivity; in every other test it stays null.
     */
    private var online: OnlineApp? = null

    @After
    fun tearDown() {
        online?.close()
        if (screensMade.isInitialized()) screens.close()
    }

    /**
     * The content URI that the player queue holds for a track id; queues are compared against
     * uri(1) and uri(2).
     */
    private fun uri(id: Long) = "content://media/external/audio/media/$id"

    private fun showTracks(): MusicListFragment {
        io {
            // The sort keys "a"/"b" and the added dates 1/2 make the two orders differ: title
            // order gives T1, T2, and newest-added order gives T2, T1.
            screens.db.localMusicDao2().insert(localMusicRow(1, 20, sortKey = "a", addedDate = 1))
            screens.db.localMusicDao2().insert(localMusicRow(2, 30, sortKey = "b", addedDate = 2))
        }
        return screens.show(MusicListFragment(), R.id.musicListFragment).also { fragment ->
            fragment.musicListViewModel.listSortUseCase.sortOrder.value = ListSortField.TITLE
            // Waits until both inserted rows have reached the view model's list; the assertions
            // that follow rely on it holding two.
            screens.idle { fragment.musicListViewModel.music.value?.size == 2 }
        }
    }

    /**
     * The !! throws if the list has not loaded yet.
     */
    private fun titles(fragment: MusicListFragment) = fragment.musicListViewModel.music.value!!.map { it.title }

    @Test
    fun changingTheSortReordersTheTracks() {
        val fragment = showTracks()
        assertEquals(listOf("T1", "T2"), titles(fragment))
        // The sort sheet sets the chosen order here: newest added first.
        fragment.musicListViewModel.listSortUseCase.sortOrder.value = ListSortField.ADD
        // Polls until the reorder lands; the assertEquals after it then shows both lists if the
        // wait ran out.
        screens.idle { titles(fragment) == listOf("T2", "T1") }
        assertEquals(listOf("T2", "T1"), titles(fragment))
    }

    @Test
    fun theRowsShowTheTracksAndATapPlaysTheListFromIt() {
        val view = showTracks().requireView()
        assertEquals(listOf("T1", "T2"), screens.trackTitles(view, 2))
        // Taps the second row, the one for track id 2.
        screens.trackRows(view)[1].root.performClick()
        // The expected pair holds the whole list queued in display order, with the tapped track
        // (id 2) as the current one.
        assertEquals(listOf(uri(1), uri(2)) to uri(2), screens.uris(screens.takePlayed()))
    }

    @Test
    fun aRowsMarkOpensItsMenu() {
        val view = showTracks().requireView()
        screens.trackTitles(view, 2)
        // The first row's favoriteButton is the control that should open the row's menu.
        screens.trackRows(view)[0].favoriteButton.performClick()
        screens.idle { screens.opened.isNotEmpty() }
        // Exactly one destination must have opened, and it must be the contents context sheet.
        assertEquals(listOf(R.id.contentsCtxBottomSheetDialogFragment), screens.opened)
    }

    @Test
    fun theLibrarysMusicRowOpensTheTracksUnderTheToolbarPlayAllAndShuffleHandThemToThePlayerAndTheBackLeadsBack() {
        // This test uses its own database rather than the one in LibraryScreens, and closes it in
        // finally even when an assertion fails.
        val db = DbTestSupport.open()
        try {
            io {
                db.localMusicDao2().insert(localMusicRow(1, 20, sortKey = "a"))
                db.localMusicDao2().insert(localMusicRow(2, 30, sortKey = "b"))
            }
            // Stored in the field so that tearDown closes it even if a later step throws.
            val online = OnlineApp().also { online = it }
            val host = online.open(MainActivity::class.java).navHost
            val library = host.childFragmentManager.primaryNavigationFragment!!.requireView()
            // single() fails unless the music row's label appears exactly once on the library
            // screen.
            tapShown(viewsWithText(library, library.context.getString(app.R.string.resource_option5_title)).single())
            // Waits until the primary fragment is a MusicListFragment that shows T2, that is,
            // until both rows have loaded.
            runUntil { (host.childFragmentManager.primaryNavigationFragment as? MusicListFragment)?.view?.let { viewsWithText(it, "T2").isNotEmpty() } == true }
            val view = host.childFragmentManager.primaryNavigationFragment!!.requireView()
            // getBinding returns the binding attached to this root view; the !! fails if the root
            // is not an IndexListBinding layout.
            val binding = DataBindingUtil.getBinding<IndexListBinding>(view)!!
            val buttons = binding.headerView
            val toolbar = binding.bottomBar.root
            // assertBelow(a, b) checks that b lies below a: the toolbar is above the buttons, and
            // the buttons are above the first track.
            assertBelow(toolbar, buttons.root)
            assertBelow(buttons.root, viewsWithText(view, "T1").single())
            assertEquals(listOf(view.context.getString(R.string.all_play), view.context.getString(R.string.contents_shuffle)),
                listOf(buttons.firstButton, buttons.secondButton).map { it.text.toString() })

            tapShown(buttons.firstButton)
            runUntil { online.queue.isNotEmpty() }
            // Play all queues both tracks in list order and starts from the first, uri(1).
            assertEquals(listOf(uri(1), uri(2)) to uri(1), online.queue to online.current)
            tapShown(buttons.secondButton)
            runUntil { online.service.get().player.exoPlayer.shuffleModeEnabled }
            // The queue is compared as a set, so this checks only which tracks are in it, not
            // their order.
            assertEquals(true to setOf(uri(1), uri(2)), online.service.get().player.exoPlayer.shuffleModeEnabled to online.queue.toSet())

            // The toolbar's back, drawn at its start, leads back to the library.
            tapShown(backButtonOf(binding.bottomBar.toolbar))
            runUntil { host.childFragmentManager.primaryNavigationFragment is LibraryFragment }
            assertTrue(host.childFragmentManager.primaryNavigationFragment is LibraryFragment)
        } finally {
            // Runs on success and on failure, after tearDown's OnlineApp has been left for the
            // @After.
            DbTestSupport.close(db)
        }
    }
}
