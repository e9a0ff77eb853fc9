/*
 * Runs one of two zero-argument actions chosen by kind on an untyped target. Kind 0 reports
 * whether a SystemDownloadManager still has pending or active downloads, and any other kind starts
 * a permission request from a LibraryFragment and returns Unit.
 */
package app.download

import android.Manifest
import android.os.Build
import jp.zenraren.android.player.ui.fragment.LibraryFragment

internal class PermissionAction(
    private val target: Any,
    private val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any = when (kind) {
        // kind 0: whether the download manager still has requests or running downloads
        0 -> {
            val downloadManager = target as SystemDownloadManager
            downloadManager.pendingRequests.isNotEmpty() || downloadManager.activeDownloads.isNotEmpty()
        }

        else -> {
            // On API 34 and above only READ_MEDIA_AUDIO is requested through the media launcher;
            // older versions ask for the fragment's whole requiredPermissions list.
            val isAndroid14 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
            val fragment = target as LibraryFragment
            if (isAndroid14) {
                fragment.mediaPermissionLauncher.launch(
                    arrayOf(Manifest.permission.READ_MEDIA_AUDIO)
                )
            } else {
                fragment.permissionLauncher.launch(
                    fragment.requiredPermissions.toTypedArray()
                )
            }
        }
    }
}
