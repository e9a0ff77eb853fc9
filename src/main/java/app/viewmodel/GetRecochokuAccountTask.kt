/*
 * Loads the stored login's mail address off the main thread and shows it as the main account
 * title, after shownMailAddress formats it.
 */
package app.viewmodel

import jp.zenraren.android.player.ui.viewmodel.AccountListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class GetRecochokuAccountTask(private val viewModel: AccountListViewModel) {

    suspend fun run() {
        // The stored login's mail address names the account; none stored leaves it unchanged.
        val account = withContext(Dispatchers.IO) { viewModel.loginUseCase.loginRepository.getLoginEntity()?.mailAddress }
        // After withContext, execution returns to the caller's dispatcher, so the title is set
        // there and not on IO.
        if (account != null) RecochokuAccountCollector(viewModel).emit(account)
    }

    class RecochokuAccountCollector(private val viewModel: AccountListViewModel) : FlowCollector<String> {

        /**
         * Called directly here rather than by collecting a flow.
         */
        override suspend fun emit(value: String) {
            viewModel.mainAccountTitle.value = viewModel.recochokuUseCase.shownMailAddress(value)
        }
    }
}
