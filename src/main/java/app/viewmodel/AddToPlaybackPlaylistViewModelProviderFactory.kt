package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.Contents

class AddToPlaybackPlaylistViewModelProviderFactory(private val assistedFactory: AddToPlaybackPlaylistViewModel.ContentsViewModelFactoryProvider, private val contents: List<Contents>) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored and the cast is unchecked, so only request AddToPlaybackPlaylistViewModel
     * from this factory.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return assistedFactory.create(contents) as T
    }
}
