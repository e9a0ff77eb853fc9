/*
 * Lets ViewModelProvider build a LocalAlbumDetailScreenViewModel for one album id, passing -1L and
 * two nulls as its other arguments.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class AlbumDetailViewModelFactory(
    private val factory: LocalAlbumDetailScreenViewModel.AlbumFactory,
    private val albumId: Long
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        factory.create(-1L, albumId, null, null) as T

}
