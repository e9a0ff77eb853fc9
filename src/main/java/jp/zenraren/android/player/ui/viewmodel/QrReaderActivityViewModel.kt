/*
 * During construction it passes itself to the dialog view model and the open-browser delegate, so
 * both are set up once the view model exists; it holds no other state.
 */
package jp.zenraren.android.player.ui.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import app.viewmodel.OpenBrowserViewModelDelegate
import jp.zenraren.android.player.dialog.DialogViewModelImpl

@StabilityInferred(parameters = 0)
class QrReaderActivityViewModel(
    val dialogViewModel: DialogViewModelImpl,
    val qrReaderHelper: OpenBrowserViewModelDelegate
) : ViewModel() {
    init {
        dialogViewModel.fetchDialogManager(this)
        qrReaderHelper.fetchOpenBrowserRequest(this)
    }
}
