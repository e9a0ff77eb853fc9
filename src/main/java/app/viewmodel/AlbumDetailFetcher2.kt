package app.viewmodel

import jp.zenraren.android.player.model.Event
import kotlinx.coroutines.flow.first

internal class AlbumDetailFetcher2(
    private val viewModel: AlbumViewModel,
    private val localAlbumId: Long,
    private val localTrackId: Long,
    private val title: String,
    private val artist: String,
) {
    // Looks the album up by album id, then by track id, and by title and artist last.
    suspend fun fetchAlbumDetail() {
        // Ids of zero or below count as absent; only the first emission is taken, so this suspends
        // until one arrives.
        viewModel.detailEvent.value = Event(when {
            localAlbumId > 0 -> viewModel.albumUseCase.observeVideoSince(localAlbumId)
            localTrackId > 0 -> viewModel.albumUseCase.observeMusicSince(localTrackId)
            else -> viewModel.albumUseCase.observeVideoByPath(title, artist)
        }.first())
    }
}
