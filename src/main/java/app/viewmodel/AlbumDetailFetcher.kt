/*
 * Loads one album's playback source by album id and rights number, and maps each emitted state
 * onto ZenraRenAlbumDetailViewModel's shared state holders. Loading raises the refreshing flag.
 * Error passes the exception to the error handler and lowers that flag. Success stores the detail,
 * flattens its per-disc track lists into one list, and hands that list to the download manager. It
 * also derives the count and the two totals from that list. fetch stays suspended while the flow
 * keeps emitting.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.download.totalFileSize
import app.download.totalPlayTime
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.ZenraRenAlbumDetail
import jp.zenraren.android.player.model.State
import jp.zenraren.android.player.ui.viewmodel.ZenraRenAlbumDetailViewModel

internal class AlbumDetailFetcher(
    private val viewModel: ZenraRenAlbumDetailViewModel,
) {
    suspend fun fetch() {
        viewModel.zenraRenUseCase.loadPlaybackSource(
            viewModel.rightsAlbum.albumId,
            viewModel.rightsAlbum.rightsNum,
            viewModel.eventChannel
        ).collect { state ->
            when (state) {
                is State.Error -> {
                    viewModel.apiErrorHandler.handleException(state.exception)
                    viewModel.refreshingState.value = false
                }
                is State.Success -> {
                    viewModel.albumDetailState.value = state.data
                    viewModel.refreshingState.value = false
                    val mixedContentsListList = (state.data as ZenraRenAlbumDetail)
                        .mixedContentsListGroupByDiscNo
                        .map { it.second }
                    // Discs keep their grouped order and tracks keep their order within each disc:
                    // discs of 3 and 2 entries give a 5-entry list, so pageState becomes 5.
                    val contentsList = ArrayList<Contents>(mixedContentsListList.flatten())
                    viewModel.downloadManager.fetchDownloadEvent(viewModel.viewModelScope, contentsList)
                    // page gets the entry count, position the total play time, duration the
                    // total file size.
                    viewModel.pageState.value = contentsList.size
                    viewModel.positionState.value = totalPlayTime(contentsList)
                    viewModel.durationState.value = totalFileSize(contentsList)
                    viewModel.loadingState.value = false
                }
                is State.Loading -> {
                    // Only Loading sets refreshingState to true.
                    viewModel.refreshingState.value = true
                }
            }
        }
    }
}
