/*
 * Holds search-screen state as LiveData: two editable text inputs, a throttled stream of search
 * events, a close signal and an error event.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import app.color.throttledFlow
import jp.zenraren.android.player.model.Event

class DebouncedSearchViewModel2 : ViewModel() {
    companion object {
        private const val DEBOUNCED_DELAY_MILLIS = 300L
    }

    private val queryChannel = MutableLiveData("")
    /**
     * Returns the same mutable object as queryChannel, so writes through queryInput change it
     * directly.
     */
    val queryInput: MutableLiveData<String>
        get() = queryChannel

    private val textChannel = MutableLiveData("")
    val textInput: MutableLiveData<String>
        get() = textChannel

    private val _searchEvents = MutableLiveData<Event<String>>()
    /**
     * Converting to a flow and back rate-limits events through throttledFlow with a 300 ms window;
     * asLiveData collects only while the result has active observers.
     */
    val debouncedEvents = _searchEvents
        .asFlow()
        .throttledFlow(DEBOUNCED_DELAY_MILLIS)
        .asLiveData()

    private val _closeEvent = MutableLiveData<Event<Unit>>()
    val closeSignal: LiveData<Event<Unit>>
        get() = _closeEvent

    val _errorEvent = MutableLiveData<Event<Unit>>()

    interface Factory {
        fun createViewModel(): DebouncedSearchViewModel2
    }
}
