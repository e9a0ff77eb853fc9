/*
 * Runs logoutAtRecochoku with the fragment's account list view model, launched in that view
 * model's coroutine scope, as a no-argument callback.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.viewmodel.logoutAtRecochoku

/**
 * ViewModelのコルーチン起動アクション
 */
internal class AccountViewModelLaunchAction(
    private val fragment: AccountListFragment
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.accountListViewModel
        // The job is tied to the view model, so it is cancelled when the view model is cleared,
        // not when the fragment's view is destroyed.
        viewModel.viewModelScope.launch { logoutAtRecochoku(viewModel) }
    }
}
