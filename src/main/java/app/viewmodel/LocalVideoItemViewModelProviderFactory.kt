/*
 * Adapts the injected local video item factory to ViewModelProvider, so the view model it creates
 * is bound to the one video passed in here.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.LocalVideo

@Suppress("UNCHECKED_CAST")
class LocalVideoItemViewModelProviderFactory(
    private val factory: LocalVideoItemViewModel.LocalVideoItemViewModelFactory,
    private val video: LocalVideo
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return factory.create(video = video) as T
    }
}
