package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.MyPlaylist

/**
 * Creates the playlist detail screen's header view model for one playlist and its item count.
 */
class PlaylistDetailHeaderViewModelFactory(
    private val assistedFactory: MyPlaylistDetailViewModel.MyPlaylistDetailViewModelFactory,
    private val playlist: MyPlaylist,
    private val itemCount: Int,
) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored; every request yields a header for playlist, cast unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        assistedFactory.create(playlist, itemCount) as T
}
