/*
 * Handles a track click. It looks up the track in local pak storage, and an invalid pak stops with
 * a dialog. A local copy is played. Otherwise the click toggles the track's download, starting or
 * cancelling it according to that track's per-item download state.
 */
package pakalbumdetail

import jp.zenraren.android.player.model.PakValidState
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsUiState
import jp.zenraren.android.player.model.trackId2
import jp.zenraren.android.player.model.toRightsUiState

internal suspend fun onClickMusicCoroutine(viewModel: PakAlbumDetailViewModel, rightsMusic: RightsMusic) {
    val pakMusic = viewModel.pakUseCase.pakRepository.findLocalPakMusic(
        pakId = viewModel.pakId,
        albumId = rightsMusic.albumId,
        trackId = rightsMusic.trackId,
    )

    // Validation runs even when a local copy exists, so an invalid pak blocks playback too.
    val validity = viewModel.pakUseCase.pakRepositoryAdapter.validate(viewModel.pakId)
    if (validity is PakValidState.Invalid) {
        viewModel.events.emit(PakAction.ShowPakInvalidDialog(validity.message))
        return
    }

    when {
        pakMusic != null -> {
            viewModel.events.emit(PakAction.PlayMusic(pakMusic))
        }

        else -> {
            val contentsList = viewModel.albumDetail.value
                .mixedContentsListGroupByDiscNo.map { it.second }.flatten()

            // The match is by trackId2, and the resulting position is read from downloadStates
            // below, so those states are expected to line up with this flattened disc order.
            val index = contentsList.indexOfFirst { it.trackId2 == rightsMusic.trackId2 }

            // Only Downloadable starts a download, and only Queued or Downloading cancels one. Any
            // other state leaves the click without effect.
            when (
                viewModel.downloadDelegate.downloadStates.value[index].toRightsUiState()
            ) {
                is RightsUiState.Downloadable -> {
                    viewModel.events.emit(
                        PakAction.StartDownloadMusic(
                            rightsMusic = rightsMusic,
                        ),
                    )
                }

                is RightsUiState.DownloadQueued,
                is RightsUiState.Downloading,
                -> {
                    viewModel.events.emit(
                        PakAction.CancelDownloadMusic(
                            rightsMusic = rightsMusic,
                        ),
                    )
                }

                else -> {}
            }
        }
    }
}
