/*
 * Collects the music-store login flow from the view model's login repository, handing each emitted
 * login state to AccountListLoginCollector.
 */
package app.viewmodel

import jp.zenraren.android.player.ui.viewmodel.AccountListViewModel

class AccountListFetchLoginCoroutine(
    private val viewModel: AccountListViewModel
) {
    suspend operator fun invoke() {
        // collect suspends until the flow completes or the calling coroutine is cancelled.
        viewModel.loginUseCase.loginRepository.isMusicStoreLogin().collect(AccountListLoginCollector(viewModel))
    }
}
