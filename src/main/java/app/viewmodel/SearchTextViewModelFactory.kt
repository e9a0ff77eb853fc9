/*
 * Lets ViewModelProvider create a SearchTextViewModel with the given nullable initial text through
 * the assisted factory; modelClass is never checked.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SearchTextViewModelFactory(
  private val assistedFactory: SearchTextViewModel.AssistedFactory,
  private val argument: String?
) : ViewModelProvider.Factory {
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    @Suppress("UNCHECKED_CAST")
    return assistedFactory.create(argument) as T
  }
}
