/*
 * Watches two login flows at once. One flow feeds the login state of the account list view model,
 * and the other sets the linkage-status analytics user property.
 */
package app.viewmodel

import analytics.UserStatus
import jp.zenraren.android.player.ui.viewmodel.AccountListViewModel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class FetchIsLoginAtRecochokuTask(private val viewModel: AccountListViewModel) {

    /**
     * Returns only after both collections finish. If either one fails, coroutineScope cancels the
     * other and rethrows the failure.
     */
    suspend fun run() {
        // collect suspends until its flow completes, so the login state and the linkage status
        // are collected concurrently.
        coroutineScope {
            launch { viewModel.loginUseCase.loginRepository.observableRecochokuLogin().collect(LoginStateCollector(viewModel)) }
            launch { viewModel.loginUseCase.loginRepository.isMurketLogin().collect(LoginEventCollector(viewModel)) }
        }
    }

    class LoginStateCollector(private val viewModel: AccountListViewModel) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            // Each emitted value replaces the stored login state.
            viewModel._loginState.value = value
        }
    }

    class LoginEventCollector(private val viewModel: AccountListViewModel) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            // Every emitted flag updates the user property, whether it is true or false.
            viewModel.firebaseAnalyticsHelper.setUserProperty(UserStatus.LinkageStatus(value))
        }
    }
}
