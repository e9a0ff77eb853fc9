/*
 * Adapts an assisted factory to ViewModelProvider by capturing the content type, id and source
 * fields and passing them on each create call.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.ContentsType

class ContentsViewModelFactory(
  private val contentsSource: HeaderEditMyPlaylistViewModel.EditMyPlaylistViewModelFactory,
  private val contentsType: ContentsType,
  private val contentId: Long,
  private val sourceId: String,
  private val sourceName: String?,
  private val sourceUrl: String?
) : ViewModelProvider.Factory {
  /**
   * modelClass is ignored and the cast is unchecked, so a mismatched request only fails where the
   * result is used.
   */
  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T =
    contentsSource.create(contentsType, contentId, sourceId, sourceName, sourceUrl) as T
}
