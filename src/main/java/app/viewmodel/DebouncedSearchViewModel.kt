/*
 * Holds the search screen's query text and derives debouncedQuery from it. Each edit restarts a
 * 500 ms wait, and only text that stays unchanged that long and differs from the last emitted
 * query is passed on. Events and refresh requests are exposed as LiveData of one-shot Event
 * values, each backed by its own mutable source.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import jp.zenraren.android.player.model.Event
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * 検索画面のViewModel.
 */
class DebouncedSearchViewModel @AssistedInject constructor() : ViewModel() {

    /**
     * Typing a, ab and abc less than 500 ms apart yields only abc, and returning to the last
     * emitted text within the window yields nothing.
     */
    val queryText = MutableLiveData("")

    companion object

    /**
     * 検索クエリ.
     */
    val debouncedQuery = queryText
        .asFlow()
        .debounce(500)
        .distinctUntilChanged()
        .asLiveData()

    /**
     * ローディング中フラグ.
     */
    private val loadingSource = MutableLiveData(true)

    /**
     * イベント.
     */
    internal val eventSource = MutableLiveData<Event<Unit>>()
    val eventData: LiveData<Event<Unit>> = eventSource

    private val searchResults = MutableLiveData<Any>()

    /**
     * リフレッシュ.
     */
    val refreshEventSource = MutableLiveData<Event<Unit>>()
    val refreshEventData: LiveData<Event<Unit>> = refreshEventSource

    @AssistedFactory
    interface DebouncedSearchViewModelFactory {
        fun create(): DebouncedSearchViewModel
    }
}
