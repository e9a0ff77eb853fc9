/*
 * Posts a pager event on every touch, then returns false so the view still handles the touch
 * itself.
 */
package app.ui.callbacks

import android.view.MotionEvent
import android.view.View
import jp.zenraren.android.player.ui.viewmodel.SearchPagerViewModel

class SearchRingtonePagerTouchListener(private val owner: SearchRingtoneFragment) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        owner.searchPagerViewModel.postEvent()
        return false
    }

}
