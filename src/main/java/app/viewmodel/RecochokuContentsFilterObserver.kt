/*
 * Serves as a filter-list observer: each new list cancels the job pending on the view model and
 * launches one that filters all items into the mediator.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.model.ContentsFilter
import jp.zenraren.android.player.model.Recochoku
import jp.zenraren.android.player.ui.viewmodel.RecochokuViewModel
import kotlinx.coroutines.launch

class RecochokuContentsFilterObserver(
    private val model: RecochokuViewModel,
    private val data: MediatorLiveData<List<Recochoku>>
) : (List<ContentsFilter>) -> Unit {
    override fun invoke(contentsFilterList: List<ContentsFilter>) {
        // The earlier job is cancelled before the new one is stored, so pendingJob refers to the
        // latest launch.
        model.pendingJob?.cancel()
        model.pendingJob = model.viewModelScope.launch {
            // With nothing loaded yet, filtering runs on an empty list.
            val all = model.allRecochoku.value ?: emptyList()
            data.value = model.filterRecochoku(all, contentsFilterList)
        }
    }
}
