/*
 * Adapts the album detail view model factory to ViewModelProvider; each create call ignores the
 * requested class and builds a view model for the stored rights album.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.MurketRightsAlbumImpl

@Suppress("UNCHECKED_CAST")
class MurketRightsAlbumViewModelFactory(
    private val factory: MurketAlbumDetailViewModel.MurketAlbumDetailViewModelFactory,
    private val rightsAlbum: MurketRightsAlbumImpl
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return factory.create(rightsAlbum) as T
    }
}
