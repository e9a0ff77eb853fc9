package fragments

import android.Manifest
import android.os.Build
import jp.zenraren.android.player.ui.fragment.RecochokuAlbumDetailFragment

/**
 * The storage description dialog's button: asks for the permissions (from API 34 audio first,
 * then video through the fragment's audio launcher).
 */
class PermissionRequestCallback(private val fragment: RecochokuAlbumDetailFragment) : () -> Unit {
    override fun invoke() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            fragment.audioPermissionLauncher.launch(arrayOf(Manifest.permission.READ_MEDIA_AUDIO))
        } else {
            fragment.permissionLauncher.launch(fragment.permissions.toTypedArray())
        }
    }
}
