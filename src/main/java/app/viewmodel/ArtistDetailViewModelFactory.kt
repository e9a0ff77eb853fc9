package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.Artist

/**
 * Every request returns the view model that assistedFactory builds for artist, whatever
 * modelClass names.
 */
class ArtistDetailViewModelFactory(
    private val assistedFactory: ArtistViewModel.ArtistViewModelFactory,
    private val artist: Artist
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = assistedFactory.create(artist) as T
}
