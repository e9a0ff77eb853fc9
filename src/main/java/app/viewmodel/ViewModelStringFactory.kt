/*
 * Adapts VideoListViewModel.VideoListViewModelFactory to ViewModelProvider.Factory. It passes the
 * stored videoId, where null asks for all videos, and does not consult modelClass.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class ViewModelStringFactory
constructor(
    private val factory: VideoListViewModel.VideoListViewModelFactory,
    private val videoId: String?
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        factory.create(videoId) as T
}
