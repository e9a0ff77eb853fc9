/*
 * Two callbacks in one, picked by type. With 0 it passes the received ContentsFilter to a library
 * fragment's playback history repository. With any other value it clears search focus on a search
 * fragment.
 */
package app.ui.callbacks

import androidx.fragment.app.Fragment
import jp.zenraren.android.player.model.ContentsFilter
import jp.zenraren.android.player.ui.fragment.LibraryFragment
import jp.zenraren.android.player.ui.fragment.SearchFragment

class LibrarySearchAction(private val fragment: Fragment, private val type: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                (fragment as LibraryFragment).libraryViewModel.libraryUseCase
                    .playbackHistoryRepository.updateFilter(p1 as ContentsFilter)
            }

            else -> {
                // The argument is unused here, and the fragment must be a SearchFragment or the
                // cast throws.
                SearchFragment.clearSearchFocus(fragment as SearchFragment)
            }
        }
    }
}
