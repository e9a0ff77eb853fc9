/*
 * Builds the requested view model by always asking the wrapped factory for one configured with
 * ContentsType.VIDEO.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.ContentsType

// ViewModelProvider.Factory that creates its view model for video contents.
class AccountListViewModelFactory(
    private val delegate: EditMyPlaylistViewModel.EditMyPlaylistViewModelFactory,
) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored, and the delegate's result is cast unchecked to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        delegate.create(ContentsType.VIDEO) as T
}
