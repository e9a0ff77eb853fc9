/*
 * Lets ViewModelProvider build a ContentsDetailViewModel for one fixed Contents item; the
 * requested class is only cast to, never checked.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.Contents

class ContentsDetailViewModelProviderFactory(
    private val factory: ContentsDetailViewModel.AssistedFactory,
    private val contents: Contents
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        factory.create(contents) as T

}
