/*
 * Takes a snapshot of the view model's full list, or an empty list if it is unset, and filters it
 * with the not-downloaded filter alone. The result is posted to the given mediator once, without
 * following later changes to the list.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import jp.zenraren.android.player.model.ContentsFilter
import jp.zenraren.android.player.model.Recochoku
import jp.zenraren.android.player.ui.viewmodel.RecochokuViewModel
import kotlinx.coroutines.CoroutineScope

class NotDownloadedFilterCoroutine(private val filteredList: MediatorLiveData<List<Recochoku>?>, private val viewModel: RecochokuViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val list = viewModel.allRecochoku.value ?: emptyList()
        val filters = listOf(ContentsFilter.NOT_DOWNLOADED.value)
        val items = viewModel.filterRecochoku(list, filters)

        // Assigning value rather than calling postValue requires the main thread.
        filteredList.value = items
    }
}
