package app.ui.callbacks

import android.view.MotionEvent
import android.view.View
import jp.zenraren.android.player.ui.viewmodel.SearchPagerViewModel

class SearchTouchListener(private val owner: SearchMusicFragment) : View.OnTouchListener {
	override fun onTouch(v: View, event: MotionEvent): Boolean {
		val viewModel = owner.searchPagerViewModelLazy.value as SearchPagerViewModel
		viewModel.postEvent()
		// Returning false leaves the touch unconsumed, so the view still handles it normally.
		return false
	}
}
