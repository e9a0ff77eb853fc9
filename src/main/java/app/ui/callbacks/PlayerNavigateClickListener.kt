/*
 * Click listener that navigates from the player screen to the account management destination
 * through the global navigation action; the clicked view is not used.
 */
package app.ui.callbacks

import android.view.View
import androidx.navigation.fragment.findNavController
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.fragment.PlayerFragment

internal class PlayerNavigateClickListener(
    private val fragment: PlayerFragment
) : View.OnClickListener {
    
    override fun onClick(view: View) {
        fragment.findNavController().navigate(R.id.action_global_accountManagementFragment)
    }
}
