/*
 * Removes one play-queue entry through the media session. showContents sends a remove command
 * whose bundle carries queueId under remove_queueId. It then fires removeEvent, exposed as
 * removeEventLive, without waiting for the command's outcome. The title property is a fixed label
 * string.
 */
package app.viewmodel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.player.session.CommandResultLogger
import app.player.session.MediaSessionConnection
import jp.zenraren.android.player.model.Event

class PlayQueueViewModel(
    private val queueId: String,
    private val mediaSessionConnection: MediaSessionConnection,
) : ViewModel(), AddToNextAction {
    private val removeEvent = MutableLiveData<Event<Unit>>()
    override val title: String
        get() = "再生リストから削除"

    companion object

    interface PlayQueueViewModelFactory {
        fun create(queueId: String): PlayQueueViewModel
    }

    override fun showContents() {
        val bundle = Bundle()
        bundle.putString("remove_queueId", queueId)
        mediaSessionConnection.sendCommand(CommandResultLogger("remove"), "remove", bundle)
        removeEvent.value = Event(Unit)
    }

    val removeEventLive: MutableLiveData<Event<Unit>> = removeEvent
}
