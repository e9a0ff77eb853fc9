/*
 * Creates an AddPlaylistItemViewModel of the MUSIC kind through the assisted factory held as
 * repository, passing playlistId and count through unchanged and ignoring modelClass.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class MusicAddPlaylistItemViewModelProviderFactory(val repository: AddPlaylistItemViewModel.AddPlaylistItemViewModelFactory, val playlistId: Long, val count: Int) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return repository.create(AddPlaylistItemViewModel.ContentsKind.MUSIC, playlistId, count) as T
    }
}
