/*
 * Provider factory that ignores the requested class and always builds the view model through the
 * injected creator with the stored product id.
 */
package library.pakalbum.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(
    private val creator: LibraryPakAlbumListViewModel.Factory,
    private val productId: Long,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return creator.create(productId) as T
    }
}
