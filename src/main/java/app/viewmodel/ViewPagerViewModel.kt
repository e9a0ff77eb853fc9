/*
 * Shares pager state with the views. navigate and showEvent expose one-shot Event signals that are
 * written through their public mutable counterparts, and page mirrors the selected ViewPager page.
 * pageListener must be registered on the pager for page to update, and page holds no value until
 * the first selection.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.viewpager.widget.ViewPager
import jp.zenraren.android.player.model.Event

class ViewPagerViewModel : ViewModel() {
    val mutableNavigate = MutableLiveData<Event<Unit>>()
    val navigate: LiveData<Event<Unit>> get() = mutableNavigate
    val mutableShowEvent = MutableLiveData<Event<Unit>>()
    val showEvent: LiveData<Event<Unit>> get() = mutableShowEvent
    private val _page = MutableLiveData<Int>()
    val page: LiveData<Int> get() = _page
    val pageListener = PageChangeListener()

    /**
     * An inner class, so it can write the outer view model's private _page.
     */
    inner class PageChangeListener : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            _page.value = position
        }
    }
}
