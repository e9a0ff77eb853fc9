package jp.zenraren.android.player.ui.fragment

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * ViewModelのコルーチン起動アクション
 */
internal class AccountViewModelLaunchAction(
    private val fragment: AccountListFragment
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        // Runs in the view model scope, so logout continues until that view model is cleared.
        viewModel.viewModelScope.launch { accountLogoutCoroutine(viewModel) }
    }
}
