/*
 * Pushes received text into the settings-row view model for the fixed device ID item.
 */
package app.ui.callbacks

import androidx.lifecycle.ViewModelProvider
import app.viewmodel.ItemSettingsDoubleLineViewModel
import app.viewmodel.SettingsItem.SettingsItemType
import jp.zenraren.android.player.ui.fragment.DevelopSettingsFragment

class FixedDeviceIdListener(
    private val fragment: DevelopSettingsFragment,
) : (String) -> Unit {
    override fun invoke(text: String) {
        val context = fragment.requireContext()
        // Builds a factory for the FIXED_DEVICE_ID item type from the fragment's own factory.
        val factory = ItemSettingsDoubleLineViewModel.create(
            context,
            fragment.itemSettingsDoubleLineViewModelFactory,
            SettingsItemType.FIXED_DEVICE_ID
        )
        // The enum name serves as the key, so repeated calls reach the same fragment-scoped
        // instance; the new factory is used only if no instance exists yet for that key.
        ViewModelProvider(fragment, factory)
            .get(SettingsItemType.FIXED_DEVICE_ID.toString(), ItemSettingsDoubleLineViewModel::class.java)
            .setMessage(text)
    }
}
