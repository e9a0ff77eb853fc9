/*
 * Holds a Compose sync state that starts as None, plus two LiveData event streams: refresh() posts
 * an Event to the stream exposed as navigation, and dismiss() posts one to the stream exposed as
 * events.
 */
package app.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.ui_component.SyncState

class ComposeStateViewModel : ViewModel(), StatefulViewModel {
    override val state: MutableState<SyncState> = mutableStateOf(SyncState.None)

    private val _showEvent = MutableLiveData<Event<Unit>>()
    override val navigation: LiveData<Event<Unit>>
        get() = _showEvent

    private val _hideEvent = MutableLiveData<Event<Unit>>()
    override val events: MutableLiveData<Event<Unit>>
        get() = _hideEvent

    override fun refresh() {
        _showEvent.value = Event(Unit)
    }

    /**
     * Assigns value directly, so, like refresh, this must be called on the main thread.
     */
    override fun dismiss() {
        _hideEvent.value = Event(Unit)
    }
}
