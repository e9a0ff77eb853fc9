package action

import android.Manifest
import android.os.Build
import jp.zenraren.android.player.ui.fragment.DevelopSettingsFragment

/**
 * Positive button of the developer settings' storage permission dialog (602): asks for the
 * permissions the screen's pending job needs. From API 34 only READ_MEDIA_AUDIO is asked for; the
 * launchers' results carry on with the job or show the dialog again.
 */
class PermissionDialogAction(private val fragment: DevelopSettingsFragment) : () -> Unit {
    override fun invoke() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            fragment.mediaPermissionLauncher.launch(arrayOf(Manifest.permission.READ_MEDIA_AUDIO))
        } else {
            fragment.storagePermissionLauncher.launch(fragment.permissions.toTypedArray())
        }
    }
}
