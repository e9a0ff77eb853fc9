/*
 * A click listener that navigates from the player fragment to the equalizer through the
 * to_equalizer_fragment action id and ignores the clicked view.
 */
package app.ui.callbacks

import android.view.View
import androidx.navigation.fragment.findNavController
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.fragment.PlayerFragment

class PlayerClickListener(private val fragment: PlayerFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.findNavController().navigate(R.id.to_equalizer_fragment)
    }
}
