/*
 * Holds an editable search word that also serves as the progress title. Submit events made on
 * clear are exposed again through throttledFlow(300L) as debouncedEvents.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import app.color.throttledFlow
import app.util.postEvent
import jp.zenraren.android.player.model.Event

class SearchWordViewModel(initialWord: String) : ViewModel(), ProgressTitleState {

    val searchWord = MutableLiveData(initialWord)
    val searchWordLive = searchWord

    val submitEvents = MutableLiveData<Event<String>>()
    /**
     * asLiveData runs this flow chain only while debouncedEvents has active observers, and keeps
     * it a short timeout after the last observer leaves.
     */
    val debouncedEvents = submitEvents.asFlow().throttledFlow(300L).asLiveData()

    override val titleText: LiveData<String>
        get() = searchWordLive

    override fun clear() {
        // Submits the current word as the event value. A null word posts nothing.
        searchWord.value?.let { postEvent(it, submitEvents) }
    }
}
