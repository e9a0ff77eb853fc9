/*
 * Loads the cloud-rights contents list into a RecochokuViewModel and reacts to each loading state.
 * invoke collects the use case's flow with a private collector that writes back into the view
 * model's LiveData fields. On success, the collector also rebuilds a saved download queue from the
 * repository's cache JSON and hands it to the download manager. It sets LiveData values directly,
 * so collection must run on the main thread.
 */
package jp.zenraren.android.player.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.State
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json

class RecochokuFetchCoroutine(
    private val viewModel: RecochokuViewModel
) {
    /**
     * Suspends until the use case's flow completes, handling every emitted state in order.
     */
    suspend operator fun invoke() {
        viewModel.recochokuUseCase.listCloudRightsContents(viewModel.refreshEvents).collect(
            RecochokuStateCollector(viewModel)
        )
    }

    private class RecochokuStateCollector(
        private val viewModel: RecochokuViewModel
    ) : FlowCollector<State<List<ReproductionContentsData>>> {

        override suspend fun emit(value: State<List<ReproductionContentsData>>) {
            when (value) {
                is State.Loading -> {
                    viewModel.enabledSource.value = true
                }
                is State.Success -> {
                    (viewModel.allRecochoku as MutableLiveData<List<ReproductionContentsData>>).value = value.value
                    viewModel.enabledSource.value = false
                    viewModel.visibleSource.value = false
                    val downloadUseCase = viewModel.recochokuDownloadUseCase
                    val cacheJson = downloadUseCase.repository.getCacheJson()
                    // An empty cache string means there is no saved queue, so nothing is enqueued,
                    // though the completion check below still runs.
                    if (cacheJson.isNotEmpty()) {
                        val readingList = mutableListOf<ReproductionContentsData>()
                        val cache = Json.decodeFromString(
                            RecochokuViewModel.RecochokuAllDownloadCache.serializer(),
                            cacheJson
                        )
                        // The queue order is music, then video, then each album's tracks in album
                        // order.
                        readingList.addAll(cache.musicList)
                        readingList.addAll(cache.videoList)
                        cache.albumList.forEach {
                            readingList.addAll(it.list)
                            // This posts one event per album; with setValue, active observers see
                            // each event, while an inactive observer gets only the last.
                            viewModel.readyAlbumEvent.value =
                                Event(RecochokuViewModel.ReadyAlbumInfo(it.list, it.album))
                        }
                        viewModel.downloadManager.enqueue(
                            viewModel.viewModelScope,
                            readingList
                        )
                    }
                    if (downloadUseCase.repository.isCompleted()) {
                        viewModel.isEditing.value = true
                        viewModel.isSelectingAll.value = false
                    }
                }
                is State.Error -> {
                    viewModel.apiErrorHandler.handle(value.error)
                    viewModel.enabledSource.value = false
                }
            }
        }
    }
}
