/*
 * Hands out the view model that the injected assisted factory builds for one fixed album, cast to
 * whatever class the provider requests.
 */
package app.download

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.RightsAlbum

class AlbumViewModelFactory(
    private val factory: RightsAlbumViewModel.AssistedFactory,
    private val album: RightsAlbum,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return factory.create(album) as T
    }
}
