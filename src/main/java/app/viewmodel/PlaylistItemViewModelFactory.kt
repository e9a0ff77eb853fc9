/*
 * A ViewModelProvider.Factory that ignores the requested class and always returns the view model
 * built from the captured playlist item.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.MyPlaylistItem

internal class PlaylistItemViewModelFactory(private val factory: PlaylistItemViewModel.PlaylistItemViewModelFactory, private val playlistItem: MyPlaylistItem) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return factory.create(playlistItem) as T
    }
}
