/*
 * Lets ViewModelProvider build a DebouncedSearchViewModel through its no-argument assisted
 * factory, casting to whatever class was requested.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class NoArgViewModelFactory(
    private val factory: DebouncedSearchViewModel.DebouncedSearchViewModelFactory
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        factory.create() as T

}
