/*
 * Builds a view model through MurketStoreViewModel.Factory with the stored flag; modelClass is
 * ignored, so request only that factory's type.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ShuffleViewModelFactory(
    private val assistedFactory: MurketStoreViewModel.Factory,
    val flag: Boolean
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return assistedFactory.create(flag) as T
    }

}
