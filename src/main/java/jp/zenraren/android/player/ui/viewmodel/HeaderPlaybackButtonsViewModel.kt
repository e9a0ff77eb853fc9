/*
 * Carries click events for two header playback buttons: views post to the raw MutableLiveData
 * fields and observe the matching Debounced fields.
 */
package jp.zenraren.android.player.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import jp.zenraren.android.player.model.Event
import app.color.throttledFlow

class HeaderPlaybackButtonsViewModel : ViewModel() {
    val primaryButtonEvents = MutableLiveData<Event<Unit>>()
    /**
     * Going through a Flow and back means the throttled stream is collected only while this
     * LiveData has an active observer.
     */
    val primaryButtonEventsDebounced = primaryButtonEvents.asFlow()
        .throttledFlow(200)
        .asLiveData()

    val secondaryButtonEvents = MutableLiveData<Event<Unit>>()
    val secondaryButtonEventsDebounced = secondaryButtonEvents.asFlow()
        .throttledFlow(200)
        .asLiveData()
}
