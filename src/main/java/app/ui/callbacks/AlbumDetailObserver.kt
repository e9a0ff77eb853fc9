/*
 * Asks for media permissions for the album detail fragment. API 34 and above request only
 * READ_MEDIA_AUDIO through mediaPermissionsLauncher, and older versions pass the fragment's
 * requiredPermissions through requestPermissionsLauncher.
 */
package app.ui.callbacks

import android.os.Build
import jp.zenraren.android.player.ui.fragment.ZenraRenAlbumDetailFragment

class AlbumDetailObserver(val fragment: ZenraRenAlbumDetailFragment) : () -> Unit {
    override fun invoke() {
        if (Build.VERSION.SDK_INT >= 34) {
            fragment.mediaPermissionsLauncher.launch(arrayOf(android.Manifest.permission.READ_MEDIA_AUDIO))
        } else {
            val permissions = fragment.requiredPermissions.toTypedArray()
            fragment.requestPermissionsLauncher.launch(permissions)
        }
    }
}
