/*
 * Runs one permission action chosen by kind. Kind 0 invokes the wrapped PermissionRequest. Any
 * other kind requests permissions through a PakAlbumDetailFragment's launchers.
 */
package pakstartguide

import android.os.Build
import jp.zenraren.android.player.ui.fragment.PakAlbumDetailFragment
import jp.zenraren.android.player.ui.fragment.PermissionRequest

class PermissionActionLambda(
    val target: Any,
    val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        // target must match kind, because a mismatched pair throws ClassCastException at the cast.
        when (this.kind) {
            0 -> (this.target as PermissionRequest).invoke()
            else -> {
                val fragment = this.target as PakAlbumDetailFragment
                // On Android 14 and later only the audio media permission is requested
                if (Build.VERSION.SDK_INT >= 34) {
                    fragment.audioPermissionLauncher.launch(arrayOf("android.permission.READ_MEDIA_AUDIO"))
                } else {
                    // Below API 34, every entry in the fragment's permissions list is requested in
                    // one launch.
                    fragment.permissionLauncher.launch(fragment.permissions.toTypedArray())
                }
            }
        }
    }
}
