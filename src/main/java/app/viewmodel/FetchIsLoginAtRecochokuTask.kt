package app.viewmodel

import analytics.UserStatus
import jp.zenraren.android.player.ui.viewmodel.AccountListViewModel
import kotlinx.coroutines.flow.FlowCollector

class FetchIsLoginAtRecochokuTask(private val viewModel: AccountListViewModel) {

    suspend fun run() {
        // collect suspends until this flow completes, so the linkage status below is only
        // collected after the login-state flow ends.
        viewModel.loginUseCase.loginRepository.observableRecochokuLogin().collect(LoginStateCollector(viewModel))
        viewModel.loginUseCase.loginRepository.isMurketLogin().collect(LoginEventCollector(viewModel))
    }

    class LoginStateCollector(private val viewModel: AccountListViewModel) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            viewModel._loginState.value = value
        }
    }

    class LoginEventCollector(private val viewModel: AccountListViewModel) : FlowCollector<Boolean> {

        /**
         * Each emitted value replaces the stored linkage status.
         */
        override suspend fun emit(value: Boolean) {
            viewModel.firebaseAnalyticsHelper.setUserProperty(UserStatus.LinkageStatus(value))
        }
    }
}
