/*
 * Gives a ViewModelProvider a factory that always builds the playlist list view model for VIDEO
 * contents, whatever class is requested.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.ContentsType

class VideoMyPlaylistListViewModelProviderFactory(
    private val viewModelCreator: MyPlaylistListViewModel.ContentsViewModelFactory
) : ViewModelProvider.Factory {

    /**
     * Erasure leaves this cast unchecked here; a mismatched class fails where the caller uses the
     * result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        viewModelCreator.create(
            ContentsType.VIDEO
        ) as T
}
