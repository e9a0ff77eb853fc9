/*
 * Marks one track as downloadable in the music store view model's filtered list by rebuilding the
 * list and publishing it back.
 */
package app.viewmodel

import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsUiState
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.ui.viewmodel.MusicStoreViewModel

class ChangeDownloadableFunction(
    private val viewModel: MusicStoreViewModel,
    private val trackId: Long,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val currentItems = viewModel.filteredItems.value
        // A null list is left as it is and nothing is written.
        currentItems?.let { items ->
            val changedItems = items.map { item ->
                val storeContents = item.musicStore
                // Music and video rights with the given trackId both become Downloadable; every
                // other item is kept as the same object.
                when {
                    storeContents is RightsMusic && storeContents.trackId == trackId ->
                        MusicStoreUiState(storeContents, RightsUiState.Downloadable)

                    storeContents is RightsVideo && storeContents.trackId == trackId ->
                        MusicStoreUiState(storeContents, RightsUiState.Downloadable)

                    else -> item
                }
            }
            // A new list is assigned rather than the old one mutated, so the change reaches
            // observers as a fresh value.
            viewModel.filteredItems.value = changedItems
        }
    }
}
