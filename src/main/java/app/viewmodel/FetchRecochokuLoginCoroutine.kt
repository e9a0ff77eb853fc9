package app.viewmodel

import jp.zenraren.android.player.ui.viewmodel.QrReaderViewModel

/** QrReaderViewModel.fetchIsRecochokuLogin() のコルーチン本体。 */
internal class FetchRecochokuLoginCoroutine(private val viewModel: QrReaderViewModel) {
    /**
     * Suspends until the flow completes or the calling scope is cancelled.
     */
    suspend fun invoke() {
        // Observe the login state and pass each value to the collector.
        viewModel.loginUseCase.loginRepository
            .observeRecochokuLogin()
            .collect(RecochokuLoginCollector(viewModel))
    }
}
