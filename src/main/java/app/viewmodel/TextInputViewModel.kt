/*
 * Holds a text for display and copying. copyToClipboard posts the current text as an Event for
 * observers, and versionFlag is true when the version is 7 or higher.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.zenraren.android.player.model.Event
import app.util.postEvent

/**
 * 汎用文字列表示用画面ViewModel。
 */
class TextInputViewModel(
    text: String,
    version: Int
) : ViewModel(), TextViewModelApi {
    private val mutableText = MutableLiveData(text)

    public override val text = mutableText
    private val mutableEvent = MutableLiveData<Event<String>>()
    public override val copyEvents = mutableEvent

    override fun copyToClipboard() {
        // Nothing is posted while the text is null.
        mutableText.value?.let {
            postEvent(it, mutableEvent)
        }
    }

    private val mutableValid = MutableLiveData(version >= 7)
    override val versionFlag = mutableValid

    companion object
}
