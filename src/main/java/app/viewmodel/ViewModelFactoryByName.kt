/*
 * Creates the view model through the assisted factory with the stored playlistId for any requested
 * modelClass, cast unchecked to T.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryByName(
  private val assistedFactory: LocalMediaViewModel.Factory,
  private val playlistId: String
) :
  ViewModelProvider.Factory {
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    return assistedFactory.create(playlistId) as T
  }
}
