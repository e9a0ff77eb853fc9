package app.ui.callbacks

import jp.zenraren.android.player.ui.fragment.DevelopSettingsFragment

/**
 * No-argument callback of the develop settings screen that delegates to the fragment.
 */
class DevelopSettingsResetAction(
    private val fragment: DevelopSettingsFragment
) : () -> Unit {
    override fun invoke() {
        // Delegates to the fragment's static helper; nothing runs until this is invoked.
        DevelopSettingsFragment.checkPermissionOrShowDialog(fragment)
    }
}
