/*
 * Runs MurketStoreViewModel's load work by reading and writing its fields directly. It first
 * checks login for service id 1, counting a lookup error as logged out. When logged in, it fetches
 * the auth status and passes only errors whose id contains COM503 to the error handler. It then
 * collects the event flow and reloads the murkets on each event.
 */
package app.viewmodel

import jp.zenraren.android.player.data.api.ApiResponseException
import jp.zenraren.android.player.model.Result

internal class FetchMurketStoreContentsCoroutine(private val viewModel: MurketStoreViewModel) {

    suspend fun run() {
        val isLoggedIn = when (val status = viewModel.loginUseCase.loginRepository.isLoginByServiceId(1)) {
            is Result.Success -> status.value
            is Result.Error   -> false
        }

        if (isLoggedIn) {
            // No branch below clears this flag; it stays true until the first collected event's
            // fetch ends.
            viewModel.loading.value = true
            when (val result = viewModel.loginUseCase.getLoginAuthStatus()) {
                is Result.Error   -> {
                    // A non-API exception, or a null error id, makes the check false, so that
                    // error reaches no handler.
                    val err = result.exception as? ApiResponseException
                    if (err?.errorId?.contains("COM503") == true)
                        viewModel.apiErrorHandler.handleException(result.exception)
                }
                is Result.Success<*> -> Unit
            }
        }

        with(viewModel.murketStoreUseCase) {
            // collect suspends until the flow ends, so each event of the view model loads the
            // documents again for as long as the view model lives.
            viewModel.eventFlow.collect {
                viewModel.loading.value = true
                when (val result = getMurkets()) {
                    is Result.Error -> {
                        // On failure the murkets and the button state keep their previous values.
                        viewModel.apiErrorHandler.handleException(result.exception)
                        viewModel.loading.value = false
                    }

                    is Result.Success -> {
                        viewModel.murkets.value = result.data
                        viewModel.loading.value = false
                        // The button is hidden only after a successful load.
                        viewModel.showButton.value = false
                    }
                }
            }
        }
    }
}
