/*
 * Sets the mediator's value to the given items, filtered by the view model's current filters; a
 * null filter list counts as empty.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import jp.zenraren.android.player.ui.viewmodel.MusicStoreViewModel

internal suspend fun MediatorLiveData<List<MusicStoreUiState>>.filteredMusicStore(
    musicStoreItems: List<MusicStoreUiState>,
    viewModel: MusicStoreViewModel
) {
    val filters = viewModel.filters.value.orEmpty()
    value = viewModel.filterByContentsFilter(musicStoreItems, filters)
}
