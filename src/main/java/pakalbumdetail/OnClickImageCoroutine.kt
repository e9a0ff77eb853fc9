/*
 * Opens the photo viewer for a clicked image. It looks up that image in local pak storage and
 * collects the local pak image of every album entry that has one. Navigation is emitted only when
 * the clicked image itself was found locally.
 */
package pakalbumdetail

import jp.zenraren.android.player.model.LocalPakImageImpl
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.trackId2
import jp.zenraren.android.player.model.rightsAlbumId

internal suspend fun onClickImageCoroutine(viewModel: PakAlbumDetailViewModel, rightsImage: RightsImage) {
    val pakImage = viewModel.pakUseCase.pakRepository.findLocalPakImage(
        pakId = viewModel.pakId,
        albumId = rightsImage.albumId,
        trackId = rightsImage.trackId,
    )

    // The list follows the flattened disc grouping, and entries with no local image are dropped by
    // mapNotNull.
    val imageList = viewModel.albumDetail.value.mixedContentsListGroupByDiscNo.flatMap { it.second }.mapNotNull {
        // An entry without its own album id falls back to the clicked image's album.
        val albumId = rightsAlbumId(it) ?: rightsImage.albumId
        val trackId = it.trackId2
        viewModel.pakUseCase.pakRepository.findLocalPakImage(
            pakId = viewModel.pakId,
            albumId = albumId,
            trackId = trackId,
        )
    }

    if (pakImage != null) {
        viewModel.events.emit(PakAction.NavigateToPhotoViewer(pakImage, imageList))
    }
}
