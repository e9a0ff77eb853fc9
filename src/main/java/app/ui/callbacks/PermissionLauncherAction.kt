/*
 * Launches the splash fragment's permission request with the storage permission list converted to
 * an array.
 */
package app.ui.callbacks

import app.sortkey.StoragePermissions
import jp.zenraren.android.player.ui.fragment.SplashFragment

class PermissionLauncherAction(
    private val fragment: SplashFragment
) : () -> Unit {
    override fun invoke() {
        fragment.permissionsLauncher.launch(StoragePermissions.permissions.toTypedArray())
    }
}
