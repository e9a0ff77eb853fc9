package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.LocalMusic

class LocalMusicItemViewModelProviderFactory(
    private val assistedFactory: LocalMusicItemViewModel.LocalMusicViewModelAssistedFactory,
    private val localMusic: LocalMusic
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored. Every request builds a LocalMusicItemViewModel for this localMusic,
     * unchecked cast to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return assistedFactory.create(localMusic) as T
    }
}
