/*
 * Serves as an observer callback: each new list cancels the previous filtering job and launches a
 * new one in the view model's scope for that list.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.model.Recochoku
import jp.zenraren.android.player.ui.viewmodel.RecochokuViewModel
import kotlinx.coroutines.launch

class RecochokuFilterUpdater(
  private val viewModel: RecochokuViewModel,
  private val result: MediatorLiveData<List<Recochoku>>
) : (Any?) -> Unit {
  override fun invoke(p1: Any?) {
    // p1 is treated as a nullable list, and a value that is not a List throws ClassCastException.
    @Suppress("UNCHECKED_CAST")
    val recochoku = p1 as List<Recochoku>?
    viewModel.loadJob?.cancel()
    viewModel.loadJob = viewModel.viewModelScope.launch {
      NotDownloadedFilterCollector(result, viewModel, recochoku).run()
    }
  }
}
