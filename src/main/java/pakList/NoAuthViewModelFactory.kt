/*
 * Builds the view model with null authentication data, so construction starts NFC collection but
 * no authentication.
 */
package pakList

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class NoAuthViewModelFactory(
    private val assistedFactory: PakListScreenViewModel.ViewModelAssistedFactory
): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return assistedFactory.createViewModel(null) as T
    }
}
