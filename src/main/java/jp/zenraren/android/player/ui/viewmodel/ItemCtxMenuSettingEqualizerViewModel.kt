/*
 * A context-menu action labelled with a fixed Japanese title for setting the equalizer.
 * showContents posts a fresh Event on openEvents, which events also refers to.
 */
package jp.zenraren.android.player.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.zenraren.android.player.model.Event
import app.viewmodel.AddToNextAction

class ItemCtxMenuSettingEqualizerViewModel : ViewModel(), AddToNextAction {
    val openEvents = MutableLiveData<Event<Unit>>()
    val events = openEvents

    override fun showContents() {
        openEvents.value = Event(Unit)
    }

    override val title: String
        get() = "イコライザを設定"
}
