/*
 * Chooses between the fragment's two permission launchers by SDK level and starts the request at
 * once, with no check of permissions already granted.
 */
package app.ui.callbacks

import android.Manifest
import android.os.Build
import jp.zenraren.android.player.ui.fragment.RecochokuAlbumDetailFragment

/**
 * OS バージョンに応じた権限要求を行う。
 */
internal class RecochokuAlbumPermissionRequester(
    private val fragment: RecochokuAlbumDetailFragment,
) : () -> Unit {

    override fun invoke() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Android 14以降では READ_MEDIA_AUDIO のみを要求
            fragment.audioPermissionLauncher.launch(
                arrayOf(Manifest.permission.READ_MEDIA_AUDIO),
            )
        } else {
            // Below API 34, the fragment's whole permissions collection is converted to an array
            // for permissionLauncher.
            fragment.permissionLauncher.launch(fragment.permissions.toTypedArray())
        }
    }
}
