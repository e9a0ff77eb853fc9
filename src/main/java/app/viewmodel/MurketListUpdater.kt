/*
 * Restarts the filtered murket list job on each new list, cancelling the previous refresh so that
 * only the latest result is written to murkets.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.model.Murket
import kotlinx.coroutines.launch

class MurketListUpdater(
    private val viewModel: MurketStoreViewModel,
    private val murkets: MediatorLiveData<List<Murket>>
) : (List<Murket>) -> Unit {
    override fun invoke(items: List<Murket>) {
        // Cancellation is cooperative, so a job that has already written its result is not undone.
        viewModel.refreshJob?.cancel()
        viewModel.refreshJob = viewModel.viewModelScope.launch {
            MurketFilteredListJob(murkets, viewModel).run()
        }
    }
}
