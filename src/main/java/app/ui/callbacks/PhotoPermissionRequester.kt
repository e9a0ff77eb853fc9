/*
 * Launches the permission request for PakPhotoViewerFragment, converting the list of required
 * permissions to the array the launcher takes.
 */
package app.ui.callbacks

import jp.zenraren.android.player.ui.fragment.PakPhotoViewerFragment

/** 必要な権限の許可をリクエストする。 */
internal class PhotoPermissionRequester(private val fragment: PakPhotoViewerFragment) : () -> Unit {
    /**
     * Every call launches a request for the full list, including permissions that are already
     * granted.
     */
    override fun invoke() {
        fragment.permissionLauncher.launch(fragment.requiredPermissions.toTypedArray())
    }
}
