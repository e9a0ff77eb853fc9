/*
 * Pairs each store entry with a rights state and publishes the whole list to the LiveData in one
 * assignment. Albums always get Translate. Every other entry is Downloaded when the
 * download-filter use case reports it available. Otherwise it is DownloadQueued when its track id
 * is among the view model's selected items, and Downloadable if not.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import jp.zenraren.android.player.model.MusicStore
import jp.zenraren.android.player.model.RightsAlbum
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsUiState
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.ui.viewmodel.MusicStoreViewModel

class MusicStoreUiStateCoroutine(
    private val liveData: MediatorLiveData<List<MusicStoreUiState>>,
    private val contentsList: List<MusicStore>,
    private val viewModel: MusicStoreViewModel
) {
    suspend fun run() {
        val result = contentsList.map { contents ->
            when (contents) {
                // アルバムの場合
                is RightsAlbum -> {
                    MusicStoreUiState(
                        contents,
                        RightsUiState.Translate
                    )
                }
                else -> {
                    val isDownloaded =
                        viewModel.downloadContentsFilterUseCase.isStoreItemAvailable(contents)

                    // Only music and video carry a track id. Any other entry gets -1, which the >=
                    // 0 check below keeps out of the queue test.
                    val trackId = when (contents) {
                        is RightsMusic -> contents.trackId
                        is RightsVideo -> contents.trackId

                        else -> -1L
                    }
                    // A null selection counts as not queued. Each selected entry is converted with
                    // toLong before comparing, so a selected 42 matches track 42L.
                    val downloadEnqueued = trackId >= 0 &&
                            viewModel.selectedItem.value?.any { it.toLong() == trackId } ?: false
                    val rightsState = when (contents) {
                        else -> when {
                            // Availability is checked first, so an item that is both downloaded
                            // and selected shows as Downloaded.
                            isDownloaded -> RightsUiState.Downloaded
                            downloadEnqueued -> RightsUiState.DownloadQueued
                            else -> RightsUiState.Downloadable
                        }
                    }

                    MusicStoreUiState(
                        contents,
                        rightsState
                    )

                }
            }

        }
        liveData.value = result
    }

}
