/*
 * Holds editable text and a copy-event holder; text and copyEvents are the same objects as the
 * private fields, so callers can write them too.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.postEvent
import jp.zenraren.android.player.model.Event

class ClipboardCopyViewModel(initialTitle: String, sdkVersion: Int) : ViewModel(), TextViewModelApi {
    private val mutableTitle: MutableLiveData<String> = MutableLiveData(initialTitle)
    override val text: MutableLiveData<String> = mutableTitle
    private val mutableCopyEvent: MutableLiveData<Event<String>> = MutableLiveData()
    override val copyEvents: MutableLiveData<Event<String>> = mutableCopyEvent
    /**
     * True only when sdkVersion is 6 or more, fixed at construction.
     */
    override val versionFlag = MutableLiveData<Boolean>(sdkVersion >= 6)

    override fun copyToClipboard() {
        // Nothing is passed on when text holds null.
        mutableTitle.value?.also {
            postEvent(it, mutableCopyEvent)
        }
    }

    companion object
}
