/*
 * Creates the view model by passing the playlist captured at construction to the wrapped detail
 * factory.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.MyPlaylist

// ViewModelProvider.Factory that creates its view model for the given playlist.
class MyPlaylistViewModelFactory(
    private val delegate: MyPlaylistItemViewModel.MyPlaylistDetailViewModelFactory,
    private val playlist: MyPlaylist
) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored, and the delegate's result is cast unchecked to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return delegate.create(playlist) as T
    }
}
