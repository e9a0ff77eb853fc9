/*
 * Refreshes filteredData by running the view model's filterMurkets over the current murkets list
 * with a fixed filter list, and a null list is filtered as empty.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import jp.zenraren.android.player.model.ContentsFilter
import jp.zenraren.android.player.model.Murket

class MurketStoreFilteredContentsLoader(
    private val filteredData: MediatorLiveData<List<Murket>>,
    private val viewModel: MurketStoreViewModel,
    private val contentsFilterList: List<ContentsFilter>
) {
    suspend fun load() {
        val current = viewModel.murkets.value ?: emptyList()
        filteredData.value = viewModel.filterMurkets(current, contentsFilterList)
    }
}
