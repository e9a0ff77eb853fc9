/*
 * Handles a tap on one video's download control as a suspend call. It looks up a locally saved
 * copy, then validates the pak. Only when no local copy exists does it map the track's current
 * download state to a UI state and emit a start or cancel event through the view model's events.
 */
package pakalbumdetail

import jp.zenraren.android.player.model.PakRightsAlbumDetailImpl
import jp.zenraren.android.player.model.PakValidState
import jp.zenraren.android.player.model.RightsUiState
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.model.trackId2
import jp.zenraren.android.player.model.toRightsUiState

class OnClickVideoDownloadCoroutine(
    private val viewModel: PakAlbumDetailViewModel,
    private val video: RightsVideo
) {
    suspend operator fun invoke() {
        // ローカルに保存済みの動画を取得
        val cachedVideo = viewModel.pakUseCase.pakRepository.findLocalVideo(
            pakId = viewModel.pakId,
            videoAlbumId = video.albumId,
            videoTrackId = video.trackId
        )
        // Validation runs even when a local copy exists, so an invalid pak always shows its dialog
        // and stops here.
        val fetchAlbumListResult = viewModel.pakUseCase.pakRepositoryAdapter.validate(viewModel.pakId)
        if (fetchAlbumListResult is PakValidState.Invalid) {
            viewModel.events.emit(PakAction.ShowPakInvalidDialog(fetchAlbumListResult.message))
            return
        }
        if (cachedVideo == null) {
            // ダウンロードできる状態かどうか判定
            val trackIndex = (viewModel.albumDetail.value as PakRightsAlbumDetailImpl)
                .mixedContentsListGroupByDiscNo
                .flatMap { it.second }
                .indexOfFirst { it.trackId2 == video.trackId2 }
            val downloadState = viewModel.downloadDelegate.downloadStates.value[trackIndex]
            when (downloadState.toRightsUiState()) {
                is RightsUiState.Downloadable -> {
                    viewModel.events.emit(PakAction.StartDownloadVideo(rightsVideo = video))
                }

                is RightsUiState.DownloadQueued, is RightsUiState.Downloading -> {
                    // A tap while queued or downloading cancels the download.
                    viewModel.events.emit(PakAction.CancelDownloadVideo(rightsVideo = video))
                }

                else -> {
                    // タップが無効なケース
                }
            }
        }
    }
}
