/*
 * Runs one of two callbacks, chosen by kind. Kind 0 registers a DialogRequest with the QR reader
 * view model's dialog view model, then shows it through DialogNavigator on QrReaderActivity's
 * nav_host_fragment. Any other kind takes a String request and starts a
 * BackgroundImageColorLoader, which is bound to a playlist detail view model and an Int LiveData.
 */
package app.navigation.args

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import app.ui.nav.DialogNavigator
import app.viewmodel.BackgroundImageColorLoader
import app.viewmodel.MyPlaylistDetailViewModel
import jp.zenraren.android.player.R
import jp.zenraren.android.player.dialog.DialogRequest
import jp.zenraren.android.player.ui.activity.QrReaderActivity
import jp.zenraren.android.player.ui.viewmodel.QrReaderActivityViewModel
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch

class QrReaderLambda(private val kind: Int,
                     private val model: ViewModel,
                     private val payload: Any) : (Any?) -> Unit, Lambda<Unit>(1) {
    override fun invoke(request: Any?) {
        when (kind) {
            0 -> {
                request as DialogRequest
                (model as QrReaderActivityViewModel).dialogViewModel.registerDialogRequest(request)
                DialogNavigator.showDialog(
                    (payload as QrReaderActivity).dialog,
                    request,
                    payload.findNavController(R.id.nav_host_fragment)
                )
            }
            else -> {
                request as String
                val vm = model as MyPlaylistDetailViewModel
                val scope = vm.viewModelScope
                @Suppress("UNCHECKED_CAST")
                val operation = BackgroundImageColorLoader(payload as MediatorLiveData<Int>, request, vm)
                // The load runs in viewModelScope, so invoke returns without waiting for it, and
                // the load is cancelled when the view model is cleared.
                scope.launch { operation.load() }
            }
        }
    }
}
