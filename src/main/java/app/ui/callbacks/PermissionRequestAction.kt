/*
 * Runs a permission step chosen by mode: mode 0 requests permissions from the store fragment, and
 * any other mode finishes the splash fragment's activity.
 */
package app.ui.callbacks

import android.os.Build
import androidx.fragment.app.Fragment
import jp.zenraren.android.player.ui.fragment.MurketStoreFragment
import jp.zenraren.android.player.ui.fragment.SplashFragment

class PermissionRequestAction(
    private val fragment: Fragment,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> (fragment as MurketStoreFragment).run {
                // On API 34 and above, only READ_MEDIA_AUDIO is requested, through a separate
                // launcher; older versions request the fragment's full required list.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    mediaPermissionLauncher.launch(arrayOf(android.Manifest.permission.READ_MEDIA_AUDIO))
                } else {
                    permissionLauncher.launch(requiredPermissions.toTypedArray())
                }
            }
            else -> (fragment as SplashFragment).requireActivity().finish()
        }
    }
}
