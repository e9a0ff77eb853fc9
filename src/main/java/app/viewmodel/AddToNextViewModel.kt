/*
 * Forwards a fixed list of contents to the media session as an "add_to_next" command, then fires a
 * one-shot completion event. The list is given at construction, so each instance sends the same
 * contents every time showContents runs.
 */
package app.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.player.session.CommandResultLogger
import app.player.session.MediaSessionConnection
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.Event

class AddToNextViewModel(
    private val contentsList: List<Contents>,
    private val mediaSessionConnection: MediaSessionConnection,
) : ViewModel(), AddToNextAction {

    interface AddToNextViewModelFactory {
        fun create(contentsList: List<Contents>): AddToNextViewModel
    }

    private val completedEvent = MutableLiveData<Event<Unit>>()
    val completedEventView: LiveData<Event<Unit>> = completedEvent

    override val title: String
        get() = "次に再生"

    override fun showContents() {
        // The contents are copied into an ArrayList so the Bundle gets a serializable list under
        // the "program" key.
        val proto = ArrayList(contentsList)
        val args = Bundle().apply {
            putSerializable("program", proto)
        }
        mediaSessionConnection.sendCommand(CommandResultLogger("add_to_next"), "add_to_next", args)
        completedEvent.value = Event(Unit)
    }

    companion object
}
