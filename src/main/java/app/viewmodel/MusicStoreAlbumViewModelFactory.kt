/*
 * Adapts MusicStoreAlbumViewModel.AlbumViewModelFactory to ViewModelProvider.Factory. It always
 * creates the view model for the one album it holds, ignores the requested class and casts the
 * result to T.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.MusicStoreRightsAlbumImpl

internal class MusicStoreAlbumViewModelFactory
constructor(
    private val factory: MusicStoreAlbumViewModel.AlbumViewModelFactory,
    private val album: MusicStoreRightsAlbumImpl
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        factory.create(album) as T
}
