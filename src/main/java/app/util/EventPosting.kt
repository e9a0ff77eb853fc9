package app.util

import androidx.lifecycle.MutableLiveData
import jp.zenraren.android.player.model.Event

/** Posts value, wrapped in a one-shot Event, to liveData from any thread. */
fun <T> postEvent(value: T, liveData: MutableLiveData<Event<T>>) {
    liveData.postValue(Event(value))
}
