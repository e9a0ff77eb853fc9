/*
 * Recomputes the filtered list for a MediatorLiveData from RecochokuViewModel's full list and its
 * contents filters, counting a missing value of either as empty.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import jp.zenraren.android.player.model.Recochoku
import jp.zenraren.android.player.ui.viewmodel.RecochokuViewModel

internal class FilteredRecochokuCoroutine(
    private val data: MediatorLiveData<List<Recochoku>>,
    private val model: RecochokuViewModel
) {

    suspend fun run() {

        val newData = model.allRecochoku.value ?: emptyList()
        val contentsFilters = model.contentsFilters.value ?: emptyList()
        // Setting value needs the main thread.
        data.value = RecochokuViewModel.filterRecochoku(model, newData, contentsFilters)
    }
}
