/*
 * Receives a list and shows its size as the message of the delete-all-music settings row.
 */
package app.ui.callbacks

import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.ui.fragment.DevelopSettingsFragment
import app.viewmodel.ItemSettingsDoubleLineViewModel
import app.viewmodel.SettingsItem

class DevelopSettingsListHandler(val fragment: DevelopSettingsFragment) : (List<Any?>) -> Unit {
    override fun invoke(list: List<Any?>) {
        val requireContext = fragment.requireContext()
        val settingsFactory = fragment.itemSettingsDoubleLineViewModelFactory
        val viewModelFactory = ItemSettingsDoubleLineViewModel.create(
            requireContext, 
            settingsFactory, 
            SettingsItem.SettingsItemType.DELETE_ALL_MUSIC
        )
        // Keying by the DELETE_ALL_MUSIC name makes the provider return the row view model already
        // held in the fragment's store, and it uses the factory only on first use. A list of 3
        // sets the message "3件".
        ViewModelProvider(fragment, viewModelFactory)
            .get(SettingsItem.SettingsItemType.DELETE_ALL_MUSIC.toString(), ItemSettingsDoubleLineViewModel::class.java)
            .setMessage("${list.size}件")
    }
}
