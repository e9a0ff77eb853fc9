/*
 * Builds a ContentsTitleViewModel from the album's name, artist and image URL with false as the
 * last argument, whatever model class the provider requests.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.Album

class AlbumContentsTitleViewModelProviderFactory(
    private val factory: ContentsTitleViewModel.Factory,
    private val album: Album
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        factory.create(
            album.albumName,
            album.artistName,
            album.imageUrl,
            false
        ) as T
}
