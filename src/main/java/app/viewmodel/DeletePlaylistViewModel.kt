/*
 * Backs a delete action for one playlist: title picks its label from the playlist's contents type,
 * and showContents posts the playlist in an Event that observers of deleteRequests receive.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.MyPlaylist

class DeletePlaylistViewModel(
    private val playlist: MyPlaylist
) : ViewModel(), AddToNextAction {

    companion object

    interface DeletePlaylistViewModelFactory {
        fun create(playlist: MyPlaylist): DeletePlaylistViewModel
    }

    private val deleteRequest = MutableLiveData<Event<MyPlaylist>>()

    override val title: String
        get() =
            when (playlist.contentsType) {
                // Only VIDEO gets this label; every other contents type gets the generic one.
                ContentsType.VIDEO -> "ビデオプレイリストを削除"
                else -> "プレイリストを削除"
            }

    override fun showContents() {
        // Each call posts a fresh Event, even for the same playlist; LiveData's value setter must
        // run on the main thread.
        deleteRequest.value = Event(playlist)
    }

    val deleteRequests: LiveData<Event<MyPlaylist>>
        get() = deleteRequest
}
