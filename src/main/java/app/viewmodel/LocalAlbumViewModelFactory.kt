/*
 * Lets ViewModelProvider build an AlbumViewModel for one given album by delegating to
 * AlbumViewModel.Factory, without consulting the requested model class.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.LocalAlbum

class LocalAlbumViewModelFactory(
    val factory: AlbumViewModel.Factory,
    val album: LocalAlbum
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return factory.create(album) as T
    }
}
