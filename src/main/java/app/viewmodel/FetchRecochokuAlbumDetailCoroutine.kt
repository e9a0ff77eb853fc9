/*
 * Loads an album's detail by collecting the flow from collectRightsContents and mirrors each State
 * into the view model's LiveData. Loading turns the spinner on; Error hands the error to
 * apiErrorHandler and turns it off. Success stores the detail, turns the spinner off and derives
 * the track count, play time and file size. Because LiveData.value is set directly, emissions must
 * be collected on the main thread.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.download.totalFileSize
import app.download.totalPlayTime
import jp.zenraren.android.player.model.RecochokuAlbumDetail
import jp.zenraren.android.player.model.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class FetchRecochokuAlbumDetailCoroutine(
    private val viewModel: RecochokuAlbumViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val flow = viewModel.recochokuUseCase.collectRightsContents(
            rightsAlbumId = viewModel.album.rightsAlbumId,
            rightsAlbumMapId = viewModel.album.rightsAlbumMapId,
            artistName = viewModel.artistName,
        )
        // Suspends until the flow completes, handling emissions one at a time in order.
        flow.collect(FetchAlbumDetailCollector(viewModel))
    }

    class FetchAlbumDetailCollector(private val viewModel: RecochokuAlbumViewModel) : FlowCollector<State<RecochokuAlbumDetail>> {
        override suspend fun emit(value: State<RecochokuAlbumDetail>) {
            when (value) {
                is State.Error -> {
                    viewModel.apiErrorHandler.handle(value.error)
                    viewModel.mutableLoading.value = false // 終了したのでオフにする
                }
                is State.Success -> {
                    // Stored first, since DownloadAllOrCancelCoroutine reads this value and
                    // returns early while it is null.
                    viewModel.mutableAlbumDetail.value = value.data

                    // Loading を非表示にする
                    viewModel.mutableLoading.value = false

                    // 色々表示
                    val list = value.data.getMixedContentsListGroupByDiscNo()
                    val contentsList = list.flatMap { it.second }
                    // Refreshes the download state of every track from this album.
                    viewModel.connectivity.updateAll(viewModel.viewModelScope, contentsList)
                    // Count of tracks summed over all discs, e.g. discs of 10 and 4 give 14.
                    viewModel.mutableCount.value = contentsList.size
                    viewModel.mutableOffset.value = contentsList.totalPlayTime()
                    viewModel.mutableTotal.value = contentsList.totalFileSize()

                    viewModel.mutableEnabled.value = false
                }
                is State.Loading -> viewModel.mutableLoading.value = true
            }
        }
    }
}
