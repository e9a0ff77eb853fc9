/*
 * Holds a text for display, emits it as a copy event on request, and derives versionFlag from the
 * version.
 */
package app.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.postEvent
import jp.zenraren.android.player.model.Event

@StabilityInferred(parameters = 0)
class TextViewModel(
    text: String,
    version: Int
) : ViewModel(), TextViewModelApi {

    override val text = MutableLiveData(text)
    override val copyEvents = MutableLiveData<Event<String>>()
    /**
     * versionFlag is true from version 4 upward, so 4 gives true and 3 gives false.
     */
    override val versionFlag = MutableLiveData(version >= 4)

    override fun copyToClipboard() {
        // When text holds null, nothing is posted.
        text.value?.let { value ->
            postEvent(value, copyEvents)
        }
    }

    companion object
}
