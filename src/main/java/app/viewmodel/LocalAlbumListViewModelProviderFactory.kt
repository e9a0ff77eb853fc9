/*
 * A ViewModelProvider.Factory that ignores the requested class and returns the view model that
 * AlbumListFactory creates for key, which may be null.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class LocalAlbumListViewModelProviderFactory(private val factory: LocalAlbumListViewModel.AlbumListFactory, private val key: String?) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return factory.create(key) as T
    }
}
