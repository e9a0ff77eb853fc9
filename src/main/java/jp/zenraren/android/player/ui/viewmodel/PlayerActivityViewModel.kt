/*
 * Holds the player screen's state: postEvent wraps a Boolean in an Event for observers of the
 * read-only event, alongside the isBackground flag and the injected touchHandler.
 */
package jp.zenraren.android.player.ui.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.list.SwipeLiveData
import jp.zenraren.android.player.model.Event

@StabilityInferred(parameters = 0)
class PlayerActivityViewModel(
    val touchHandler: SwipeLiveData
) : ViewModel() {

    /**
     * Sets the value directly, so it must be called on the main thread.
     */
    fun postEvent(value: Boolean) {
        mutableEvent.value = Event(value)
    }

    private val mutableEvent = MutableLiveData<Event<Boolean>>()
    val event: LiveData<Event<Boolean>> = mutableEvent

    /** Whether the player screen is stopped (in the background); PlayerActivity sets it. */
    val isBackground = MutableLiveData(false)
}
