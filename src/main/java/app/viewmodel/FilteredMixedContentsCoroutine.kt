/*
 * Filters the given Murket list with the view model's current content filters, using an empty
 * filter list when none is set, and writes the result to the mediator LiveData.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import jp.zenraren.android.player.model.Murket

class FilteredMixedContentsCoroutine(
    private val resultLiveData: MediatorLiveData<List<Murket>>,
    private val viewModel: MurketStoreViewModel,
    private val contentsList: List<Murket>
) {
    suspend fun run() {
        resultLiveData.value = viewModel.run {
            filterMurkets(
                contentsList,
                contentsFilters.value ?: emptyList()
            )
        }
    }
}
