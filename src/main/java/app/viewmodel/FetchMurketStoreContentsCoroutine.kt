package app.viewmodel

import androidx.lifecycle.MutableLiveData
import jp.zenraren.android.player.data.api.ApiResponseException
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.State

internal class FetchMurketStoreContentsCoroutine(private val viewModel: MurketStoreViewModel) {

    suspend fun run() {
        // A failed auth check counts as logged out, so the status refresh is skipped and document
        // collection still starts.
        val isLoggedIn = when (val status = viewModel.loginUseCase.loginRepository.isLoginByServiceId(1)) {
            is Result.Success -> status.value
            is Result.Error   -> false
        }

        if (isLoggedIn) {
            viewModel.loadingState.value = true
            // Only COM503 failures are reported; other failures and non-API exceptions pass
            // silently. The loading flag stays on until the document flow emits.
            when (val result = viewModel.loginUseCase.invokeUpdateAuthStatus()) {
                is Result.Error   -> {
                    val err = result.exception as? ApiResponseException
                    if (err?.errorId?.contains("COM503") == true)
                        viewModel.apiErrorHandler.handleException(result.exception)
                }
                is Result.Success -> Unit
            }
        }

        with(viewModel.murketStoreUseCase) {
            // collect suspends until the flow ends, so this call stays active for as long as
            // documents are observed.
            observeDocuments(viewModel.eventFlow).collect {
                when (it) {
                    is State.Loading -> {
                        viewModel.loadingState.value = true
                    }

                    is State.Error -> {
                        viewModel.apiErrorHandler.handleException(it.exception)
                        viewModel.loadingState.value = false
                    }

                    is State.Success -> {
                        (viewModel.murkets as MutableLiveData).value = it.value
                        viewModel.loadingState.value = false
                        viewModel.showButtonState.value = false
                    }
                }
            }
        }
    }
}
