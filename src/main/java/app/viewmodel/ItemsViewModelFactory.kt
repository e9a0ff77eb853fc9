/*
 * Lets ViewModelProvider build an ItemsViewModel for a fixed key by delegating to the injected
 * ItemsViewModel.Factory.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ItemsViewModelFactory(
    val factory: ItemsViewModel.Factory,
    val modelKey: String?
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, and the result is cast to T.
        return factory.create(modelKey) as T
    }
}
