/*
 * Builds a LocalAlbumDetailScreenViewModel for ViewModelProvider from two strings: create passes
 * -1 for both numeric arguments and the strings as the last two, never checking modelClass.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * 文字列2つを指定して LocalAlbumDetailScreenViewModel を生成するためのファクトリ。ID には -1 を渡す。
 *
 * @property assistedFactory Hiltの@AssistedInject経由で生成されたファクトリ
 */
class TwoStringKeyViewModelFactory(
  private val assistedFactory: LocalAlbumDetailScreenViewModel.AlbumFactory,
  private val first: String,
  private val second: String
) : ViewModelProvider.Factory {
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    @Suppress("UNCHECKED_CAST")
    return assistedFactory.create(-1, -1, first, second) as T
  }
}
