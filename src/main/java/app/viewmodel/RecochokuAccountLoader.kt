/*
 * Sets RecochokuViewModel's mailAddressSource to each account value the repository flow emits,
 * staying suspended while that flow runs.
 */
package app.viewmodel

import jp.zenraren.android.player.ui.viewmodel.RecochokuViewModel

internal class RecochokuAccountLoader(
    private val viewModel: RecochokuViewModel,
) {
    suspend fun load() {
        viewModel.loginUseCase.accountRepository.getRecochokuAccount().collect { it ->
            viewModel.mailAddressSource.value = it
        }
    }
}
