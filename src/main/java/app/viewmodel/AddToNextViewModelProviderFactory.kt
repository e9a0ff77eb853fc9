/*
 * Creates the view model by handing the contents list, fixed at construction, to the wrapped
 * factory.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.Contents

// ViewModelProvider.Factory that creates its view model for the given contents.
class AddToNextViewModelProviderFactory(
    private val delegate: AddToNextViewModel.AddToNextViewModelFactory,
    private val contents: List<Contents>
) : ViewModelProvider.Factory {
    /**
     * modelClass is not consulted, so each create call returns the delegate's result cast to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return delegate.create(contents) as T
    }
}
