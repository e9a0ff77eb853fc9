/*
 * Refreshes the filtered Recochoku list when a consumed event carries Recochoku content and either
 * no filter is set or NOT_DOWNLOADED is among the filters. It cancels the view model's pending job
 * and launches getFilteredRecochokuContents into liveData as the new pending job, so only the
 * latest refresh stays active.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.ContentsFilter
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.Recochoku
import jp.zenraren.android.player.ui.viewmodel.RecochokuViewModel
import kotlinx.coroutines.launch

class RecochokuFilterObserver(
    private val viewModel: RecochokuViewModel,
    private val liveData: MediatorLiveData<List<Recochoku>>
) : (Event<Contents>) -> Unit {
    override fun invoke(event: Event<Contents>) {
        val it = event.consume()
        if (it != null && it is Recochoku) {
            if (viewModel.contentsFilters.value == null || viewModel.contentsFilters.value?.contains(
                    ContentsFilter.NOT_DOWNLOADED.value
                ) == true
            ) {
                viewModel.pendingJob?.cancel()
                viewModel.pendingJob = viewModel.viewModelScope.launch {
                    viewModel.apply {
                        getFilteredRecochokuContents(
                            liveData
                        )
                    }
                }
            }
        }
    }
}
