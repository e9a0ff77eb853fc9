/*
 * Exposes a text as the progress title and, when clear is called, posts the current text once as
 * an Event on sharedTextEventLiveData.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.postEvent
import jp.zenraren.android.player.model.Event

class StringViewModel(initialText: String) : ViewModel(), ProgressTitleState {
    private val _textLiveData = MutableLiveData(initialText)
    val textLiveData = _textLiveData

    private val _sharedTextEventLiveData = MutableLiveData<Event<String>>()
    val sharedTextEventLiveData = _sharedTextEventLiveData

    override fun clear() {
        val value = textLiveData.value
        if (value != null) {
            postEvent(value, sharedTextEventLiveData)
        }
    }

    /**
     * titleText returns the same LiveData object as textLiveData, so any update appears through
     * both.
     */
    override val titleText: LiveData<String>
        get() = textLiveData
}
