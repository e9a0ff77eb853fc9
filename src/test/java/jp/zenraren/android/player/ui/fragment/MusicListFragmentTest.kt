package jp.zenraren.android.player.ui.fragment

import app.domain.localMusicRow
import app.preferences.ListSortField
import jp.zenraren.android.player.R
import jp.zenraren.android.player.data.db.DbTestSupport.io
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** zenraren://library/music: the library's tracks in the chosen order, and their playback. */
@RunWith(RobolectricTestRunner::class)
class MusicListFragmentTest {
    private val screens = LibraryScreens()

    @After
    fun tearDown() = screens.close()

    private fun uri(id: Long) = "content://media/external/audio/media/$id"

    private fun showTracks(): MusicListFragment {
        io {
            screens.db.localMusicDao2().insert(localMusicRow(1, 20, sortKey = "a", addedDate = 1))
            screens.db.localMusicDao2().insert(localMusicRow(2, 30, sortKey = "b", addedDate = 2))
        }
        return screens.show(MusicListFragment(), R.id.musicListFragment).also { fragment ->
            fragment.musicListViewModel.listSortUseCase.sortOrder.value = ListSortField.TITLE
            screens.idle { fragment.musicListViewModel.music.value?.size == 2 }
        }
    }

    private fun titles(fragment: MusicListFragment) = fragment.musicListViewModel.music.value!!.map { it.title }

    @Test
    fun changingTheSortReordersTheTracks() {
        val fragment = showTracks()
        assertEquals(listOf("T1", "T2"), titles(fragment))
        // The sort sheet sets the chosen order here: newest added first.
        fragment.musicListViewModel.listSortUseCase.sortOrder.value = ListSortField.ADD
        screens.idle { titles(fragment) == listOf("T2", "T1") }
        assertEquals(listOf("T2", "T1"), titles(fragment))
    }

    @Test
    fun theRowsShowTheTracksAndATapPlaysTheListFromIt() {
        val view = showTracks().requireView()
        assertEquals(listOf("T1", "T2"), screens.trackTitles(view, 2))
        screens.trackRows(view)[1].root.performClick()
        assertEquals(listOf(uri(1), uri(2)) to uri(2), screens.uris(screens.takePlayed()))
    }

    @Test
    fun aRowsMarkOpensItsMenu() {
        val view = showTracks().requireView()
        screens.trackTitles(view, 2)
        screens.trackRows(view)[0].favoriteButton.performClick()
        screens.idle { screens.opened.isNotEmpty() }
        assertEquals(listOf(R.id.contentsCtxBottomSheetDialogFragment), screens.opened)
    }

    @Test
    fun playAllAndShuffleHandTheListToThePlayer() {
        val view = showTracks().requireView()
        screens.playbackButtons(view).firstButton.performClick()
        assertEquals(listOf(uri(1), uri(2)) to uri(1), screens.uris(screens.takePlayed()))
        screens.playbackButtons(view).secondButton.performClick()
        assertEquals(listOf(uri(1), uri(2)), screens.uris(screens.takePlayed()).first)
    }
}
