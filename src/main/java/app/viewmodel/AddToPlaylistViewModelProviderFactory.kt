/*
 * Supplies a ViewModelProvider.Factory that ignores the requested class and builds the view model
 * through the injected creator with fixed contents and type.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.ContentsType

class AddToPlaylistViewModelProviderFactory(
    private val viewModelCreator: AddToPlaylistViewModel.AddToPlaylistViewModelFactory,
    private val contents: List<Contents>,
    private val contentsType: ContentsType
) :
    ViewModelProvider.Factory {
    /**
     * modelClass is never consulted; the created model is cast to whatever T the caller asked for.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        viewModelCreator.create(contents, contentsType) as T
}
