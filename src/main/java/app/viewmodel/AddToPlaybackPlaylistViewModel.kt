/*
 * Holds a fixed list of Contents and, when showContents runs, sends all of them to the media
 * session as one "add" command, then fires a one-shot event that observers can react to.
 */
package app.viewmodel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.player.session.CommandResultLogger
import app.player.session.MediaSessionConnection
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.Event

class AddToPlaybackPlaylistViewModel(contentsList: List<Contents>, private val mediaSessionConnection: MediaSessionConnection) : ViewModel(), AddToNextAction {
    val contents = contentsList
    override val title = "再生リストに追加"
    private val addEvent = MutableLiveData<Event<Unit>>()
    val addEventLive: MutableLiveData<Event<Unit>> = addEvent


    override fun showContents() {
        // Copied into an ArrayList because Bundle.putSerializable needs a Serializable, which the
        // List interface does not guarantee.
        val list = ArrayList(contents)
        val bundle = Bundle()
        bundle.putSerializable("program", list)
        mediaSessionConnection.sendCommand(CommandResultLogger("add"), "add", bundle)
        addEvent.value = Event<Unit>(Unit)
    }

    interface ContentsViewModelFactoryProvider {
        fun create(contents: List<Contents>): AddToPlaybackPlaylistViewModel
    }

    companion object
}
