package app.viewmodel

import jp.zenraren.android.player.ui.viewmodel.AccountListViewModel
import kotlinx.coroutines.flow.FlowCollector

class GetRecochokuAccountTask(private val viewModel: AccountListViewModel) {

    suspend fun run() {
        // Suspends while the flow is active; each emitted account string replaces
        // recochokuAccount.
        viewModel.loginUseCase.loginRepository.recochokuAccountFlow().collect(RecochokuAccountCollector(viewModel))
    }

    class RecochokuAccountCollector(private val viewModel: AccountListViewModel) : FlowCollector<String> {

        override suspend fun emit(value: String) {
            viewModel.recochokuAccount.value = value
        }
    }
}
