/*
 * Refresh callback that reloads notices by launching FetchAppNoticesCoroutine in the view model's
 * scope, so the fetch is tied to the view model's lifetime.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.lifecycle.viewModelScope
import app.viewmodel.FetchAppNoticesCoroutine
import kotlinx.coroutines.launch

class AppNoticeListRefresh(val fragment: AppNoticeListFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.appNoticeListViewModel
        viewModel.viewModelScope.launch(block = FetchAppNoticesCoroutine(viewModel))
    }
}
