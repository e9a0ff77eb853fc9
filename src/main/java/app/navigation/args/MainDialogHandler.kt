package app.navigation.args

import androidx.navigation.findNavController
import app.ui.nav.DialogNavigator
import jp.zenraren.android.player.R
import jp.zenraren.android.player.dialog.DialogRequest
import jp.zenraren.android.player.ui.activity.MainActivity
import jp.zenraren.android.player.ui.viewmodel.MainActivityViewModel
import kotlin.jvm.internal.Lambda

class MainDialogHandler(private val model: MainActivityViewModel,
                        private val activity: MainActivity) : (Any?) -> Unit, Lambda<Unit>(1) {
    override fun invoke(obj: Any?) {
        // Any object that is not a DialogRequest throws ClassCastException.
        obj as DialogRequest
        val vm: MainActivityViewModel = model
        val dialogViewModel = vm.dialogViewModel
        // The request is registered before the dialog is shown. The dialog uses the controller of the
        // activity's nav_host_fragment.
        dialogViewModel.registerDialogRequest(obj)
        DialogNavigator.showDialog(activity.dialog, obj, activity.findNavController(R.id.nav_host_fragment))
    }
}
