/*
 * Holds one local album for a screen and turns user actions on it into one-shot events or detail
 * fetches. The album is stored once in init. openAlbum wraps the current album in an Event for
 * observers. playAlbum picks a fetch path by album kind: fetchPakAlbumDetail for pak albums, or an
 * AlbumDetailFetcher2 run in viewModelScope for any other album. Writes go to detailEvent, while
 * observers read detailEventData, which is passed through throttledFlow(300L).
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.color.throttledFlow
import app.domain.LibrarySearchUseCase
import app.domain.PakUseCase
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.LocalAlbum
import jp.zenraren.android.player.model.LocalAlbumDetail
import jp.zenraren.android.player.model.LocalForwardLockMusicAlbumImpl
import jp.zenraren.android.player.model.LocalPakAlbumImpl
import kotlinx.coroutines.launch

class AlbumViewModel(
    itemAlbum: LocalAlbum,
    val albumUseCase: LibrarySearchUseCase,
    val pakUseCase: PakUseCase
): ViewModel() {
    val albumLiveData = MutableLiveData<LocalAlbum>()
    /**
     * Points to the same MutableLiveData instance as albumLiveData, not a read-only view, so a
     * write through either name changes both.
     */
    val albumData: MutableLiveData<LocalAlbum> = albumLiveData

    val openAlbumEvent = MutableLiveData<Event<LocalAlbum>>()
    val openAlbumEventData: MutableLiveData<Event<LocalAlbum>> = openAlbumEvent

    val detailEvent = MutableLiveData<Event<LocalAlbumDetail>>()
    val detailEventData: LiveData<Event<LocalAlbumDetail>> = detailEvent.asFlow().throttledFlow(300L).asLiveData()

    init {
        albumLiveData.value = itemAlbum
    }

    /**
     * Does nothing while no album value is set.
     */
    fun openAlbum() {
        val album = albumLiveData.value
        album?.let {
            openAlbumEvent.value = Event(album)
        }
    }

    fun playAlbum(): Boolean {
        val album = albumLiveData.value
        album?.let {
            // A pak album is fetched by its pakId and albumId. Any other album is fetched with its
            // msAlbumId, a forward-lock albumId or -1L, and its album and artist names.
            if(album is LocalPakAlbumImpl) {
                fetchPakAlbumDetail(album.pakId, album.albumId)
            } else {
                val albumId2 = album.msAlbumId
                // Forward Lockアルバム以外は-1L
                val albumId: Long = (album as? LocalForwardLockMusicAlbumImpl)?.albumId
                    ?: -1L
                val albumName: String = album.albumName
                val artistName: String = album.artistName
                viewModelScope.launch {
                    AlbumDetailFetcher2(this@AlbumViewModel, albumId2, albumId, albumName, artistName).fetchAlbumDetail()
                }
            }
        }
        // Returns true in every case, including when no album is set.
        return true
    }

    companion object {

    }

    interface Factory {
        fun create(itemAlbum: LocalAlbum): AlbumViewModel
    }
}
