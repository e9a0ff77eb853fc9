/*
 * Creates an AddPlaylistItemViewModel of the VIDEO kind through the assisted factory held as
 * repository, with playlistId and count as given and modelClass ignored.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class VideoAddPlaylistItemViewModelProviderFactory(val repository: AddPlaylistItemViewModel.AddPlaylistItemViewModelFactory, val playlistId: Long, val count: Int) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return repository.create(AddPlaylistItemViewModel.ContentsKind.VIDEO, playlistId, count) as T
    }
}
