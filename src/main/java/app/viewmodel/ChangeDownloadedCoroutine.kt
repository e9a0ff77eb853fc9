/*
 * Marks one track as downloaded in the music store view model's filtered list by replacing its
 * entry with a new UI state.
 */
package app.viewmodel

import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsUiState
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.ui.viewmodel.MusicStoreViewModel

class ChangeDownloadedCoroutine(
    private val viewModel: MusicStoreViewModel,
    private val trackId: Long
) {

    operator fun invoke() {
        // A null list ends the call with no change; otherwise the whole list is rebuilt and
        // assigned back in one step.
        val source = viewModel.filteredItems.value as List<MusicStoreUiState>? ?: return
        viewModel.filteredItems.value = source.map {
            // Music and video entries whose trackId matches get RightsUiState.Downloaded, and
            // every match is replaced, not only the first. All other entries, including other
            // store types, are kept as the same objects.
            when (val store = it.musicStore) {
                is RightsMusic -> {
                    if (store.trackId == trackId) {
                        MusicStoreUiState(
                            musicStore = store,
                            rightsUiState = RightsUiState.Downloaded,
                        )
                    } else {
                        it
                    }
                }
                is RightsVideo -> {
                    if (store.trackId == trackId) {
                        MusicStoreUiState(
                            musicStore = store,
                            rightsUiState = RightsUiState.Downloaded,
                        )
                    } else {
                        it
                    }
                }
                else -> it
            }
        }
    }
}
