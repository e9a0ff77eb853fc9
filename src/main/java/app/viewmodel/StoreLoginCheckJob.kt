/*
 * Collects the store login state flow and copies each emitted Boolean into the view model's
 * refreshEnabled, so refreshEnabled holds the latest value. Invocation suspends for as long as the
 * flow keeps emitting.
 */
package app.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * [ZenraRenViewModel] でストアのログイン状態を監視し、その値を反映する。
 */
class StoreLoginCheckJob(
    private val viewModel: ZenraRenViewModel
) {
    suspend operator fun invoke() {
        viewModel
            .loginUseCase
            .loginRepository
            .observeStoreLoginState()
            .collect(StoreLoginCollector(viewModel))
    }

    private class StoreLoginCollector(
        private val viewModel: ZenraRenViewModel
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            viewModel.refreshEnabled.value = value
        }
    }
}
