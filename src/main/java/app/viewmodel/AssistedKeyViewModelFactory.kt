/*
 * A ViewModelProvider factory that passes its captured key to AlbumListViewModel.Factory. It
 * ignores modelClass and casts the result to T without checking.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AssistedKeyViewModelFactory(
    private val assistedFactory: AlbumListViewModel.Factory,
    private val key: String?
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return assistedFactory.create(key) as T
    }
}
