/*
 * Stores in data the view model's current murkets filtered by its current filters, treating a null
 * list or filter set as empty.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import jp.zenraren.android.player.model.Murket

/**
 * フィルタ条件処理
 */
class MurketFilteredListJob(
        private val data: MediatorLiveData<List<Murket>>,
        private val viewModel: MurketStoreViewModel

) {
    suspend fun run() {
        data.value = viewModel.filterMurkets(
            viewModel.murkets.value ?: listOf(),
                viewModel.contentsFilters.value ?: listOf())
    }
}
