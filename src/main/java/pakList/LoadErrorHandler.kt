/*
 * Hands a paging load error to the view model's handleLoadError, run in a coroutine launched on
 * viewModelScope.
 */
package pakList

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class LoadErrorHandler(
    private val viewModel: PakListScreenViewModel,
) : Function1<androidx.paging.LoadState.Error, Unit> {
    override fun invoke(e: androidx.paging.LoadState.Error) {
        viewModel.viewModelScope.launch {
            viewModel.handleLoadError(e)
        }
    }
}
