/*
 * Holds state shared across a search pager: the query text, the selected page and one-off page
 * events. query, pageSelected and pageEvent are the same mutable objects as their LiveData fields.
 * pageSelected changes only once pageChangeListener is registered on a ViewPager.
 */
package jp.zenraren.android.player.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.viewpager.widget.ViewPager
import jp.zenraren.android.player.model.Event

open class SearchPagerViewModel : ViewModel() {
    val queryLiveData = MutableLiveData("")
    val query = queryLiveData

    val pageSelectedLiveData = MutableLiveData<Int>()
    val pageSelected = pageSelectedLiveData

    val pageEventLiveData = MutableLiveData<Event<Unit>>()
    val pageEvent = pageEventLiveData

    val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            // LiveData notifies on every set, even with the same position, so every page
            // selection reaches observers.
            pageSelectedLiveData.value = position
        }
    }

    fun postEvent() {
        // Uses setValue, so this must be called on the main thread.
        pageEventLiveData.value = Event(Unit)
    }
}
