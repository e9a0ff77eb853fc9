package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.download.totalFileSize
import app.download.totalPlayTime
import jp.zenraren.android.player.model.ZenraRenAlbumDetail
import jp.zenraren.android.player.model.State

internal class AlbumDetailFetcher(
    private val viewModel: ZenraRenAlbumDetailViewModel,
) {
    suspend fun fetch() {
        viewModel.zenraRenUseCase.loadPlaybackSource(
            viewModel.rightsAlbum.albumId,
            viewModel.rightsAlbum.rightsId,
            viewModel.refreshEvents
        ).collect { state ->
            when (state) {
                is State.Error -> {
                    // Errors go to apiErrorHandler; refreshingSource is reset on both Error and
                    // Success.
                    viewModel.apiErrorHandler.handle(state.error)
                    viewModel.refreshingSource.value = false
                }
                is State.Success -> {
                    // The detail is published before the derived values below.
                    viewModel.albumDetailSource.value = state.data
                    viewModel.refreshingSource.value = false
                    // Flattens the per-disc groups in group order, e.g. discs of 5 and 7 entries
                    // give 12.
                    val mixedContentsListList = (state.data as ZenraRenAlbumDetail)
                        .mixedContentsListGroupByDiscNo
                        .map { it.second }
                    val contentsList = mixedContentsListList.flatten()
                    viewModel.downloadManager.update(viewModel.viewModelScope, contentsList)
                    // selectedIndexSource gets the entry count, playbackPositionSource the total
                    // play time, durationSource the total file size.
                    viewModel.selectedIndexSource.value = contentsList.size
                    viewModel.playbackPositionSource.value = contentsList.totalPlayTime
                    viewModel.durationSource.value = contentsList.totalFileSize
                    viewModel.canRefreshSource.value = false
                }
                is State.Loading -> {
                    // Only Loading sets refreshingSource to true.
                    viewModel.refreshingSource.value = true
                }
            }
        }
    }
}
