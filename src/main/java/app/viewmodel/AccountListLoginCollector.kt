/*
 * Receives each login state from the music-store login flow and copies it into the view model's
 * _isOnline value and an analytics login-status user property.
 */
package app.viewmodel

import analytics.UserStatus
import jp.zenraren.android.player.ui.viewmodel.AccountListViewModel
import kotlinx.coroutines.flow.FlowCollector

class AccountListLoginCollector(
    private val viewModel: AccountListViewModel
) : FlowCollector<Boolean> {

    override suspend fun emit(isLoggedIn: Boolean) {
        viewModel._isOnline.value = isLoggedIn
        viewModel.firebaseAnalyticsHelper.setUserProperty(UserStatus.LoginStatus(isLoggedIn))
    }
}
