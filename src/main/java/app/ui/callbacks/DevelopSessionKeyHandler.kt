/*
 * Takes a session key string and shows it as the message of the settings row typed
 * SHOW_AUID_SESSION_KEY.
 */
package app.ui.callbacks

import androidx.lifecycle.ViewModelProvider
import app.viewmodel.ItemSettingsDoubleLineViewModel
import app.viewmodel.SettingsItem
import jp.zenraren.android.player.ui.fragment.DevelopSettingsFragment

internal class DevelopSessionKeyHandler(private val fragment: DevelopSettingsFragment) :
    Function1<String, Unit> {
    override fun invoke(p1: String) {
        val sessionKey = p1
        // The lookup is keyed by the item type's name. Every lookup with that key in this
        // fragment's store therefore returns one shared view model, and the factory only runs when
        // none exists yet.
        val itemSettingsDoubleLineViewModel = ViewModelProvider(
            fragment,
            ItemSettingsDoubleLineViewModel.create(
                fragment.requireContext(),
                fragment.itemSettingsDoubleLineViewModelFactory,
                SettingsItem.SettingsItemType.SHOW_AUID_SESSION_KEY
            )
        )[
            SettingsItem.SettingsItemType.SHOW_AUID_SESSION_KEY.toString(),
            ItemSettingsDoubleLineViewModel::class.java
        ]
        itemSettingsDoubleLineViewModel.setMessage(sessionKey)
    }
}
