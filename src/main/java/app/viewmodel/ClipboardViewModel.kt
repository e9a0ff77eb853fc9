/*
 * Holds a text string and a version gate for a copy screen: copyToClipboard posts the current text
 * as a one-off Event on copyEvents, and versionFlag starts from the version given at construction.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.postEvent
import jp.zenraren.android.player.model.Event

class ClipboardViewModel(text: String, version: Int) : ViewModel(), TextViewModelApi {
    private val _text = MutableLiveData<String>(text)
    override val text: MutableLiveData<String>
        get() = _text
    private val _copyEvents = MutableLiveData<Event<String>>()
    override val copyEvents: MutableLiveData<Event<String>>
        get() = _copyEvents
    /**
     * Computed once at construction, so version 6 gives false and 7 gives true; nothing in this
     * class updates it later.
     */
    private val _isVersionValid = MutableLiveData(version >= 7)
    override val versionFlag: MutableLiveData<Boolean>
        get() = _isVersionValid

    override fun copyToClipboard() {
        // If text holds null, no event is posted.
        _text.value?.let {
            postEvent(it, _copyEvents)
        }
    }


    companion object
}
