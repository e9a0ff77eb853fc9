/*
 * Puts a session key into a settings row by fetching the fragment-scoped double-line settings view
 * model and setting the key as its message.
 */
package app.ui.callbacks

import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.ui.fragment.DevelopSettingsFragment
import app.viewmodel.ItemSettingsDoubleLineViewModel
import app.viewmodel.SettingsItem

class DevelopSessionKeyLambda(
    private val fragment: DevelopSettingsFragment
) : (String) -> Unit {
    override fun invoke(sessionKey: String) {
        // The fragment's store returns any instance already kept under this key, building one
        // through the factory only when none exists.
        val viewModel =
            ViewModelProvider(
                fragment,
                ItemSettingsDoubleLineViewModel.create(
                    fragment.requireContext(),
                    fragment.itemSettingsDoubleLineViewModelFactory,
                    SettingsItem.SettingsItemType.SHOW_CRID_SESSION_KEY
                )
            ).get(
                SettingsItem.SettingsItemType.SHOW_CRID_SESSION_KEY.toString(),
                ItemSettingsDoubleLineViewModel::class.java
            )
        viewModel.setMessage(sessionKey)
    }
}
