/*
 * A click listener that pops the equalizer fragment's navigation back stack and ignores the
 * clicked view.
 */
package app.ui.callbacks

import android.view.View
import androidx.navigation.fragment.findNavController
import jp.zenraren.android.player.ui.fragment.EqualizerFragment

class EqualizerBackClick(private val fragment: EqualizerFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.findNavController().popBackStack()
    }
}
