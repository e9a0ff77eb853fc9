/*
 * Posts a search pager event on every touch event and returns false, leaving the touch unconsumed
 * for the view.
 */
package app.ui.callbacks

import android.view.MotionEvent
import android.view.View

class SearchTouchListener(private val owner: SearchMusicFragment) : View.OnTouchListener {
	override fun onTouch(v: View, event: MotionEvent): Boolean {
		val viewModel = owner.searchPagerViewModel
		viewModel.postEvent()
		return false
	}
}
