/*
 * Starts the fragment's permission request for the given permissions, converted to the array the
 * launcher takes.
 */
package app.ui.callbacks

import jp.zenraren.android.player.ui.fragment.SplashFragment

class SplashPermissionLauncher(
    private val fragment: SplashFragment,
    private val permissions: List<String>,
) : Function0<Unit> {
    override fun invoke() {
        fragment.permissionsLauncher.launch(permissions.toTypedArray())
    }
}
