/*
 * A ViewModelProvider factory that hands its captured EditMyPlaylistItem to ItemViewModel.Factory
 * and casts the result to T without looking at modelClass.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.EditMyPlaylistItem

class EditMyPlaylistItemViewModelFactory(
    private val assistedFactory: ItemViewModel.Factory,
    private val playlistItem: EditMyPlaylistItem
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return assistedFactory.create(playlistItem) as T
    }
}
