/*
 * Holds a Compose sync state and two event streams: refresh posts a Unit event to navigation, and
 * dismiss posts one to events.
 */
package app.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.ui_component.SyncState

class ActionViewModel : ViewModel(), StatefulViewModel {
  override val state: MutableState<SyncState> = mutableStateOf(SyncState.None)

  private val primaryEvent = MutableLiveData<Event<Unit>>()
  override val navigation: LiveData<Event<Unit>> get() = primaryEvent

  private val secondaryEvent = MutableLiveData<Event<Unit>>()
  override val events: MutableLiveData<Event<Unit>> get() = secondaryEvent

  /**
   * The value is assigned directly rather than posted, so callers must be on the main thread.
   */
  override fun refresh() {
    primaryEvent.value = Event(Unit)
  }

  override fun dismiss() {
    secondaryEvent.value = Event(Unit)
  }
}
