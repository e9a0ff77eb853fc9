package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.ContentsType

class VideoPlaylistViewModelFactory(private val factory: MyPlaylistListViewModel.ContentsViewModelFactory) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Ignores modelClass and always creates a VIDEO list view model.
        return factory.create(ContentsType.VIDEO) as T
    }
}
