/*
 * Carries three strings into TextEditViewModel.Factory for ViewModelProvider. They map in order to
 * firstValue, firstText and secondText, and modelClass is ignored.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TextEditViewModelFactory(
  private val assistedFactory: TextEditViewModel.Factory,
  private val firstValue: String?,
  private val secondValue: String?,
  private val thirdValue: String?
) : ViewModelProvider.Factory {
  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T =
    assistedFactory.create(firstValue, secondValue, thirdValue) as T
}
