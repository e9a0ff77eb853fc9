/*
 * Holds a text string that also serves as titleText for ProgressTitleState. clear() posts the
 * current text as a one-off Event on copyEvents.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.postEvent
import jp.zenraren.android.player.model.Event

class TextCopyViewModel(
    text: String
) : ViewModel(), ProgressTitleState {
    private val _text = MutableLiveData<String>(text)

    val text: MutableLiveData<String>
        get() = _text
    private val _copyEvents = MutableLiveData<Event<String>>()
    val copyEvents: MutableLiveData<Event<String>>
        get() = _copyEvents

    override val titleText: LiveData<String>
        get() = text

    /**
     * Does not empty text; if text holds null, nothing is posted.
     */
    override fun clear() {
        _text.value?.let {
            postEvent(it, _copyEvents)
        }
    }
}
