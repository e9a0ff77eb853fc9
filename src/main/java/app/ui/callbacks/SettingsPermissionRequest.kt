/*
 * Requests media permissions from the settings screen. On API 34 and above it asks for
 * READ_MEDIA_AUDIO alone through mediaPermissionsLauncher; below that it asks for the fragment's
 * requiredPermissions through requestPermissionsLauncher.
 */
package app.ui.callbacks

import android.os.Build
import app.sortkey.DeviceFeatures
import jp.zenraren.android.player.ui.fragment.SettingsFragment

class SettingsPermissionRequest(val fragment: SettingsFragment) : () -> Unit {
    override fun invoke() {
        val permissions = DeviceFeatures.permissions
        if (Build.VERSION.SDK_INT >= 34) {
            fragment.mediaPermissionsLauncher.launch(arrayOf(android.Manifest.permission.READ_MEDIA_AUDIO))
        } else {
            fragment.requestPermissionsLauncher.launch(fragment.requiredPermissions.toTypedArray())
        }
    }
}
