/*
 * Handles submitted text for a fragment. It does nothing unless the dynamic link state is exactly
 * true. It then either confirms changed text through a dialog request or opens the login page with
 * the text.
 */
package app.ui.callbacks

import androidx.navigation.fragment.findNavController
import app.ui.nav.DialogNavigator
import jp.zenraren.android.player.dialog.CallbackDialogRequest
import jp.zenraren.android.player.ui.fragment.RecochokuFragment
import jp.zenraren.android.player.ui.viewmodel.RecochokuViewModel
import library.pakalbumdetail.ui.RecochokuAction

class RecochokuSearchLambda(
    private val fragment: RecochokuFragment,
    private val viewModel: RecochokuViewModel,
    private val sharedViewModel: RecochokuViewModel,
) : (String) -> Unit {
    override fun invoke(newText: String) {
        if (fragment.recochokuViewModel.dynamicLinksState != true) return

        // A null live value counts as not refreshing and goes to the login page. Empty text, or
        // text equal to the stored mail address, shows no dialog.
        if (viewModel.refreshingLive?.value == true) {
            if (newText != "" && viewModel.mailAddress?.value != newText) {
                val request = CallbackDialogRequest(
                    901,
                    RecochokuAction(
                        1,
                        viewModel,
                        newText
                    )
                )
                // The same request object is first given to the shared view model and then shown
                // through the dialog navigator.
                sharedViewModel.showDialog(request)
                DialogNavigator.showDialog(
                    fragment.dialogManager,
                    request,
                    fragment.findNavController()
                )
            }
        } else {
            viewModel.openLoginPage(newText)
        }
    }
}
