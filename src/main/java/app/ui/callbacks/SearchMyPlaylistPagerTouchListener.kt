package app.ui.callbacks

import android.view.MotionEvent
import android.view.View
import jp.zenraren.android.player.ui.fragment.SearchMyPlaylistFragment
import jp.zenraren.android.player.ui.viewmodel.SearchPagerViewModel

/**
 * OnTouchListener for SearchMyPlaylistFragment.
 * Calls postEvent() on SearchPagerViewModel when a touch event occurs
 * and does not consume the event.
 */
class SearchMyPlaylistPagerTouchListener(
    private val fragment: SearchMyPlaylistFragment
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val searchPagerViewModel =
            fragment.searchPagerViewModel
        searchPagerViewModel.postEvent()
        // Returning false leaves the touch to the view's own handling, so scrolling and clicks
        // still work; postEvent runs for every motion event, not only taps.
        return false
    }
}
