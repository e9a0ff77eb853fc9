/*
 * Contract behind TextViewModel: the text, a version flag and copy events, all as MutableLiveData,
 * plus the copy action.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import jp.zenraren.android.player.model.Event

interface TextViewModelApi {
    fun copyToClipboard()
    val copyEvents: MutableLiveData<Event<String>>
    val text: MutableLiveData<String>
    val versionFlag: MutableLiveData<Boolean>
}
