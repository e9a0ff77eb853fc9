/*
 * Decides, for a list of permissions requested at splash, whether to show a dialog first or launch
 * the system permission request directly. Either dialog is registered with the splash view model
 * before it is shown.
 */
package app.ui.callbacks

import android.os.Build
import androidx.navigation.fragment.findNavController
import app.sortkey.StoragePermissions
import app.ui.nav.DialogNavigator
import jp.zenraren.android.player.dialog.CallbackDialogRequest
import jp.zenraren.android.player.ui.fragment.SplashFragment
import jp.zenraren.android.player.ui.viewmodel.SplashViewModel

class SplashPermissionHandler(
    val splashViewModel: SplashViewModel,
    val splashFragment: SplashFragment,
) : (List<String>) -> Unit {
    override fun invoke(permissions: List<String>) {
        // Removes every entry found in the unnecessary-notification set, so a list made only of
        // such entries leaves this empty and skips the first branch.
        val doUnnecessaryNotifications =
            permissions - StoragePermissions.unnecessaryNotificationPermissions.toSet()

        // Below API level 34 this branch is never taken.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
            doUnnecessaryNotifications.isNotEmpty()
        ) {
            CallbackDialogRequest(
                602,
                PermissionRequestAction(splashFragment, 2),
            ).apply {
                splashViewModel.registerDialogRequest(this)
                DialogNavigator.showDialog(splashFragment.dialogManager, this, splashFragment.findNavController())
            }
        } else if (permissions.containsAll(StoragePermissions.requiredPermissions)) {
            CallbackDialogRequest(607, SplashPermissionLauncher(splashFragment, permissions)).apply {
                splashViewModel.registerDialogRequest(this)
                DialogNavigator.showDialog(splashFragment.dialogManager, this, splashFragment.findNavController())
            }
        } else {
            // Reached when neither dialog applies and the list lacks some required permission.
            splashFragment.permissionsLauncher.launch(permissions.toTypedArray())
        }
    }
}
