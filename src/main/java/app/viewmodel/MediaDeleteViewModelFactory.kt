/*
 * ViewModelProvider.Factory that builds an ItemCtxMenuDeleteMediaFileViewModel for one stored
 * Contents through create12, whatever modelClass is requested.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.Contents

class MediaDeleteViewModelFactory(
    private val factory: ItemCtxMenuDeleteMediaFileViewModel.AssistedFactory,
    private val contents: Contents,
): ViewModelProvider.Factory {
    override fun<T: ViewModel> create(modelClass: Class<T>): T =
        factory.create12(contents) as T

}
