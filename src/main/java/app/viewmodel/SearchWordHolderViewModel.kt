/*
 * Holds an editable search word that also serves as the progress title, and turns that word into a
 * submit event on clear.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.postEvent
import jp.zenraren.android.player.model.Event

class SearchWordHolderViewModel(initialWord: String) : ViewModel(), ProgressTitleState {

    val searchWord = MutableLiveData(initialWord)

    /**
     * searchWordLive and eventsLive refer to the same objects as searchWord and submitEvents. They
     * are not read-only copies.
     */
    val searchWordLive = searchWord
    val submitEvents = MutableLiveData<Event<String>>()
    val eventsLive = submitEvents

    override val titleText: LiveData<String>
        get() = searchWordLive

    override fun clear() {
        // A null word posts nothing.
        searchWord.value?.let { postEvent(it, submitEvents) }
    }
}
