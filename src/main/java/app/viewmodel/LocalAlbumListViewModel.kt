/*
 * Publishes a name-sorted album list as AlbumsState and offers one-shot fetches of video, music
 * and pak details. The init collector runs for the view model's lifetime and rewrites state on
 * each emission. State starts as NoAlbums and goes back to it whenever an emission is empty.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.LibrarySearchUseCase
import app.domain.PakUseCase
import jp.zenraren.android.player.model.LocalAlbum
import jp.zenraren.android.player.model.LocalPakAlbumDetail
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class LocalAlbumListViewModel(
    val albumUseCase: LibrarySearchUseCase,
    val pakUseCase: PakUseCase,
    val albumId: String?
) : ViewModel() {

    private val _state = MutableStateFlow<AlbumsState>(AlbumsState.NoAlbums)
    val state: StateFlow<AlbumsState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            // A null albumId falls back to observing every album.
            val flow = albumId?.let { albumUseCase.searchAll(it) }
                ?: albumUseCase.searchEngine.observeAll()

            flow.collect { albums ->
                val sorted = albums.sortedWith(AlbumListNameComparator<LocalAlbum>())
                _state.value = if (sorted.isEmpty()) AlbumsState.NoAlbums
                else AlbumsState.HasAlbums(sorted)
            }
        }
    }

    /**
     * videoTrackId takes precedence: (5, 7) reads video since 5, (0, 7) reads music since 7, and
     * (0, 0) reads videos under albumId with sort, each returning the flow's first value.
     */
    suspend fun fetchAlbumsWithDelay(
        videoTrackId: Long,
        musicTrackId: Long,
        albumId: String,
        sort: String
    ) = when {
        (videoTrackId > 0) ->
            albumUseCase.observeVideoSince(videoTrackId).first()

        (musicTrackId > 0) ->
            albumUseCase.observeMusicSince(musicTrackId).first()

        else ->
            albumUseCase.observeVideoByPath(albumId, sort).first()
    }

    /**
     * Takes the first combined rights emission for the pak, typed as LocalPakAlbumDetail.
     */
    suspend fun fetchPakList(trackId: Long, rightNum: String) =
        pakUseCase.combineRightsFlowsForPak(trackId, rightNum).first() as LocalPakAlbumDetail

    interface AlbumListFactory {
        fun create(albumId: String?): LocalAlbumListViewModel
    }

    companion object
}
