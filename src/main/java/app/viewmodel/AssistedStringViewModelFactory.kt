/*
 * A ViewModelProvider factory, built by AssistedStringHolderViewModel.create, that forwards its
 * captured string to AssistedFactory. It ignores modelClass and casts the result to T unchecked.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AssistedStringViewModelFactory(
    private val assistedFactory: AssistedStringHolderViewModel.AssistedFactory,
    private val argument: String?
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return assistedFactory.create(argument) as T
    }
}
