/*
 * ViewModelProvider factory that ignores modelClass and always creates the search view model for
 * ContentsType.VIDEO through the assisted factory, cast unchecked to T.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.ContentsType

class VideoViewModelFactory(
    private val assistedFactory: SearchMyPlaylistViewModel.SearchMyPlaylistViewModelFactory
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val contents_type = ContentsType.VIDEO
        return assistedFactory.create(contents_type) as T
    }
}
