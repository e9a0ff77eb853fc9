/*
 * Filters a content list down to not-downloaded items through the view model and writes the result
 * to a MediatorLiveData.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import jp.zenraren.android.player.model.ContentsFilter
import jp.zenraren.android.player.model.Recochoku
import jp.zenraren.android.player.ui.viewmodel.RecochokuViewModel

class NotDownloadedFilterCollector(
  private val output: MediatorLiveData<List<Recochoku>>,
  private val viewModel: RecochokuViewModel,
  private val contents: List<Recochoku>?
) {
  suspend fun run() {
    // contents must be non-null here; a null list throws NullPointerException.
    output.value = viewModel.filterRecochoku(contents!!, listOf(ContentsFilter.NOT_DOWNLOADED.value))
  }
}
