/*
 * Lets code that needs a ViewModelProvider.Factory build this view model for one album and PAK.
 * create ignores the requested class and casts the assisted factory's result without a check.
 */
package library.pakalbumdetail.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class LibraryPakAlbumDetailViewModelFactory(
    private val assistedFactory: LibraryPakAlbumDetailViewModel.ViewModelFactory,
    private val albumId: String,
    private val pakId: Long,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return assistedFactory.create(pakId, albumId) as T
    }
}
