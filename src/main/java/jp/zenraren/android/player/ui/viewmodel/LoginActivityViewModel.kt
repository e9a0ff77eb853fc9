/*
 * On creation, passes itself first to dialogViewModel.fetchDialogManager and then to
 * sessionManager.fetchOpenBrowserRequest; it keeps no state of its own.
 */
package jp.zenraren.android.player.ui.viewmodel

import androidx.lifecycle.ViewModel
import jp.zenraren.android.player.dialog.DialogViewModelImpl
import app.viewmodel.OpenBrowserViewModelDelegate

class LoginActivityViewModel(
    val dialogViewModel: DialogViewModelImpl,
    val sessionManager: OpenBrowserViewModelDelegate
) : ViewModel() {

    init {
        dialogViewModel.fetchDialogManager(this)

        sessionManager.fetchOpenBrowserRequest(this)
    }

}
