/*
 * Adapts an assisted factory to ViewModelProvider.Factory, always building from the playlist given
 * at construction; modelClass is ignored and the result is cast to T unchecked.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.MyPlaylist

internal class DeletePlaylistViewModelProviderFactory(
    private val assistedFactory: DeletePlaylistViewModel.DeletePlaylistViewModelFactory,
    private val playlist: MyPlaylist
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return assistedFactory.create(playlist) as T
    }
}
