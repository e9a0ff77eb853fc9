/*
 * Copies each value of the repository's Murket login flow into loginState, suspending until that
 * flow completes.
 */
package app.viewmodel

import jp.zenraren.android.player.ui.viewmodel.MurketStoreListViewModel

private suspend fun MurketStoreListViewModel.capture_fetchIsMurketLogin() {
    this.loginUseCase.loginRepository
        .observeIsMurketLogin()
        .collect { loginState.value = it }
}
