/*
 * Recomputes the MusicStore list by applying the given contents filters to the view model's
 * current filteredItems and writing the result into listData.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import jp.zenraren.android.player.model.ContentsFilter
import jp.zenraren.android.player.ui.viewmodel.MusicStoreViewModel

class MusicStoreFilteredListCoroutine(
    private val listData: MediatorLiveData<List<MusicStoreUiState>>,
    private val viewModel: MusicStoreViewModel,
    private val filterList: List<ContentsFilter>
) {
    suspend operator fun invoke() {
        // A null filteredItems value is filtered as an empty list; setting LiveData value must
        // happen on the main thread.
        listData.value = viewModel.filterByContentsFilter(
            viewModel.filteredItems.value.orEmpty(),
            filterList
        )
    }
}
