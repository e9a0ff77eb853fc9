package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.ZenraRenRightsAlbumImpl

/**
 * Ignores modelClass and builds the album detail view model for the stored album through its
 * assisted factory. ViewModelProvider caches the result per key, so create normally runs once per
 * key.
 */
class ZenraRenRightsAlbumViewModelFactory(
    private val assistedFactory: ZenraRenAlbumDetailViewModel.ZenraRenAlbumDetailViewModelFactory,
    private val album: ZenraRenRightsAlbumImpl
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return assistedFactory.create(album) as T
    }
}
