package app.ui.callbacks

import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import jp.zenraren.android.player.ui.fragment.SearchMyPlaylistFragment
import jp.zenraren.android.player.ui.viewmodel.SearchPagerViewModel

/**
 * Touch on a search page's list: tells the pager's shared view model. The host is one of the
 * search pages that hold that view model; another fragment throws ClassCastException.
 */
class SearchPagerTouchListener(
    private val host: Fragment,
) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        val viewModel: SearchPagerViewModel = when (host) {
            is SearchResultFragment -> host.searchPagerViewModel
            is SearchArtistFragment -> host.searchPagerViewModelLazy.value
            else -> (host as SearchMyPlaylistFragment).searchPagerViewModel
        }
        viewModel.postEvent()
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false
    }
}
