/*
 * Lets ViewModelProvider build a MusicListViewModel with a given nullable string argument by
 * delegating to the assisted factory; modelClass is never checked.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * 文字列の引数1つを持つ MusicListViewModel を生成するためのファクトリ。
 *
 * @property assistedFactory Hiltの@AssistedInject経由で生成されたファクトリ
 */
class MusicListViewModelFactory(
  private val assistedFactory: MusicListViewModel.AssistedFactory,
  private val argument: String?
) : ViewModelProvider.Factory {
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    @Suppress("UNCHECKED_CAST")
    return assistedFactory.create(argument) as T
  }
}
