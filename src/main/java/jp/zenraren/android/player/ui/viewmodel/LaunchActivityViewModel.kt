/*
 * On creation, passes itself first to dialogViewModel.fetchDialogManager and then to
 * sessionManager.fetchOpenBrowserRequest, inside the constructor and so before any caller gets the
 * instance.
 */
package jp.zenraren.android.player.ui.viewmodel

import androidx.lifecycle.ViewModel
import app.domain.DeviceIdRegistrar
import jp.zenraren.android.player.dialog.DialogViewModelImpl
import app.viewmodel.OpenBrowserViewModelDelegate

class LaunchActivityViewModel(
    val dialogViewModel: DialogViewModelImpl,
    val sessionManager: OpenBrowserViewModelDelegate,
    val launchUseCase: DeviceIdRegistrar
) : ViewModel() {

    init {
        dialogViewModel.fetchDialogManager(this)

        sessionManager.fetchOpenBrowserRequest(this)
    }

}
