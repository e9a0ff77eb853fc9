/*
 * Posts an event to the search pager view model on every touch of the artist pager. It returns
 * false so the touch still reaches the view's normal handling.
 */
package app.ui.callbacks

import android.view.MotionEvent
import android.view.View
import jp.zenraren.android.player.ui.viewmodel.SearchPagerViewModel

class SearchArtistPagerTouchListener(
    private val owner: SearchArtistFragment
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // The delegate reads the owner's lazy view model each time a touch arrives.
        val model: SearchPagerViewModel by owner.searchPagerViewModelLazy
        model.postEvent()
        return false
    }
}
