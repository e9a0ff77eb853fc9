package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Ignores modelClass and returns what the assisted factory creates from the stored argument, so
 * each create call builds a new instance.
 */
class StringArgViewModelFactory(
    private val assistedFactory: StringInputViewModel.StringInputViewModelFactory,
    private val argument: String,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return assistedFactory.create(argument) as T
    }
}
