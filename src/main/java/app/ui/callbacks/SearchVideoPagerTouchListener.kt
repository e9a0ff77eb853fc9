/*
 * Touch listener that posts a pager event on every touch. It returns false, so the touch is not
 * consumed.
 */
package app.ui.callbacks

import android.view.MotionEvent
import android.view.View
import app.ui.callbacks.SearchVideoFragment

class SearchVideoPagerTouchListener(
    private val owner: SearchVideoFragment,
) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        owner.searchPagerViewModel.postEvent()
        return false
    }
}
