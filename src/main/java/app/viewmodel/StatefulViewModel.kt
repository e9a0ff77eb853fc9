/*
 * Contract for a view model that exposes a Compose sync state, a mutable event stream, a read-only
 * navigation stream, and refresh and dismiss actions.
 */
package app.viewmodel

import androidx.compose.runtime.MutableState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.ui_component.SyncState

interface StatefulViewModel {
    val events: MutableLiveData<Event<Unit>>
    val state: MutableState<SyncState>
    val navigation: LiveData<Event<Unit>>
    fun refresh()
    fun dismiss()
}
