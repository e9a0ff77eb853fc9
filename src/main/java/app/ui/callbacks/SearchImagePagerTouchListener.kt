/*
 * Forwards every touch on the search image pager's view to the shared pager view model, leaving it
 * unconsumed.
 */
package app.ui.callbacks

import android.view.MotionEvent
import android.view.View

internal class SearchImagePagerTouchListener(
    private val owner: SearchImageFragment
) : View.OnTouchListener {
    
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        owner.searchPagerViewModel.postEvent()
        return false
    }
}
