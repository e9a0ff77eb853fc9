/*
 * Picks an album-detail flow for the view model and collects it through AlbumDetailCollector,
 * suspending while the flow stays active.
 */
package app.viewmodel

import jp.zenraren.android.player.model.LocalAlbumDetail
import kotlinx.coroutines.flow.Flow

internal suspend fun LocalAlbumDetailScreenViewModel.fetchAlbumDetailCoroutine() {
    val id = albumId
    val useCase = albumUseCase

    // A positive albumId wins over ownerId; if neither is positive, title and artist select by
    // path, with nulls passed as empty strings.
    val flow: Flow<LocalAlbumDetail> = when {
        id > 0 -> useCase.observeVideoSince(id)
        ownerId > 0 -> useCase.observeMusicSince(ownerId)
        else -> useCase.observeVideoByPath(albumTitle.orEmpty(), albumArtist.orEmpty())
    }

    flow.collect(AlbumDetailCollector(this))
}
