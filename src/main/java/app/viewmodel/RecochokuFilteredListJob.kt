/*
 * Stores in data the supplied Recochoku list after filtering it with the view model's current
 * filters; a null filter list counts as empty.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import jp.zenraren.android.player.model.Recochoku
import jp.zenraren.android.player.ui.viewmodel.RecochokuViewModel

/**
 * レコチョクフィルタ処理
 */
class RecochokuFilteredListJob(
        private val data: MediatorLiveData<List<Recochoku>>,
        private val viewModel: RecochokuViewModel,
        private val contentsList: List<Recochoku>
) {

    suspend fun run() {
        data.value = viewModel.filterRecochoku(contentsList,
                viewModel.contentsFilters.value ?: listOf())
    }
}
