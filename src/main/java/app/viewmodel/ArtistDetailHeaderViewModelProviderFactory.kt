package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ArtistDetailHeaderViewModelProviderFactory(
    private val factory: ArtistDetailHeaderViewModel.Factory,
    private val key: String
) : ViewModelProvider.Factory {
    /**
     * Always builds an ArtistDetailHeaderViewModel from key, whatever modelClass is requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        factory.create(key) as T
}
