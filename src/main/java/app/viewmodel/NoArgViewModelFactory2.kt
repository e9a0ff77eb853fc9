/*
 * Builds whichever view model is requested by calling the creator's createViewModel and casting
 * the result unchecked, so modelClass plays no part.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class NoArgViewModelFactory2(private val creator: DebouncedSearchViewModel2.Factory) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>) = creator.createViewModel() as T
}
