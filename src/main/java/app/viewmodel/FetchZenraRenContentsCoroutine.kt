/*
 * Drives the ZenraRen screen's albums and its loading and refreshing flags from the state flow
 * built from the view model's current event state. run suspends for as long as that flow keeps
 * emitting.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData

import jp.zenraren.android.player.model.State

class FetchZenraRenContentsCoroutine (private val viewModel: ZenraRenViewModel) {
    suspend fun run() {
        viewModel.zenraRenUseCase.updateStreamingUrl(viewModel.eventState)
            .collect {
                // Loading shows the spinner; an error hides it and clears refreshingFlag;
                // success publishes albums and clears both flags.
                when(it) {
                    is State.Error -> {
                        // The exception goes to the shared error handler before the flags are
                        // reset.
                        viewModel.apiErrorHandler.handleException(it.exception)
                        viewModel.loadingFlag.value = false
                        viewModel.refreshingFlag.value = false
                    }
                    is State.Success -> {
                        (viewModel.albums as MutableLiveData<Any?>).value = it.value
                        viewModel.loadingFlag.value = false
                        viewModel.refreshingFlag.value = false
                    }
                    is State.Loading -> {
                        // Loading leaves refreshingFlag as it was.
                        viewModel.loadingFlag.value = true
                    }
                }
            }
    }
}
