package app.ui.nav

import android.Manifest
import android.os.Build
import jp.zenraren.android.player.ui.fragment.MusicStoreFragment

/**
 * Positive button of the music store's storage permission dialog (602): asks for the storage
 * permissions. From API 34 only READ_MEDIA_AUDIO is asked for, through the launcher that follows
 * up with the media permissions.
 */
class FragmentDialogListener(private val fragment: MusicStoreFragment) : () -> Unit {
    override fun invoke() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            fragment.multiPermissionLauncher.launch(arrayOf(Manifest.permission.READ_MEDIA_AUDIO))
        } else {
            fragment.permissionsLauncher.launch(fragment.permissions.toTypedArray())
        }
    }
}
