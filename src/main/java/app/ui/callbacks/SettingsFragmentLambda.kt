/*
 * Zero-argument callback that asks the settings fragment to request read permission each time it
 * runs.
 */
package app.ui.callbacks

import jp.zenraren.android.player.ui.fragment.SettingsFragment

class SettingsFragmentLambda(fragment: SettingsFragment) : () -> Unit {
    private val fragment = fragment
    override fun invoke() {
        this.fragment.requestReadPermission()
    }
}
