/*
 * Supplies a ViewModelProvider with a DeleteAlbumViewModel built by the assisted factory from the
 * fixed album and contents list, whatever modelClass is asked for.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.Album
import jp.zenraren.android.player.model.Contents

class AlbumContentsViewModelFactory(
    private val factory: DeleteAlbumViewModel.AssistedFactory,
    private val album: Album,
    private val contents: List<Contents>
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return factory.create(album = album, contentsList = contents) as T
    }
}
