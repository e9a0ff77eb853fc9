package pakList

import androidx.paging.LoadState

/**
 * Hands a load error to the view model's error handler.
 */
class OnErrorAction(
    private val viewModel: PakListScreenViewModel,
    private val error: LoadState.Error
) {
    /**
     * Throwables that are not Exceptions are wrapped, keeping the original as the cause.
     */
    operator fun invoke() = viewModel.apiErrorHandler.handleException(
        error.error as? Exception ?: RuntimeException("Unknown Error", error.error)
    )
}
