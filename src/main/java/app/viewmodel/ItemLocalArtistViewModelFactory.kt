/*
 * Adapts ItemLocalArtistFactory to ViewModelProvider.Factory by binding one artist, ignoring
 * modelClass and casting the built ItemLocalArtistViewModel to T.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.LocalArtist

class ItemLocalArtistViewModelFactory(
    private val factory: ItemLocalArtistViewModel.ItemLocalArtistFactory,
    private val artist: LocalArtist,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return factory.create(artist) as T
    }
}
