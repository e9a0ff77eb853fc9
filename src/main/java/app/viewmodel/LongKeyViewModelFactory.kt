package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * ID1つを指定して LocalAlbumDetailScreenViewModel を生成するためのファクトリ。
 *
 * 2つ目の ID には -1、文字列の引数には null を渡す。
 *
 * @property assistedFactory Hiltの@AssistedInject経由で生成されたファクトリ
 */
class LongKeyViewModelFactory(
  private val assistedFactory: LocalAlbumDetailScreenViewModel.AlbumFactory,
  private val entityId: Long
) : ViewModelProvider.Factory {
  /**
   * Passes -1 for the second ID and null for both strings; modelClass is not checked.
   */
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    @Suppress("UNCHECKED_CAST")
    return assistedFactory.create(entityId, -1, null, null) as T
  }
}
