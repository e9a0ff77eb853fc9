/*
 * Pops the fragment's navigation back stack on click. The clicked view is ignored, and nothing
 * happens when there is nothing to pop.
 */
package app.ui.callbacks

import android.view.View
import androidx.navigation.fragment.findNavController
import jp.zenraren.android.player.ui.fragment.ZenraRenFragment

class ZenraRenBackClickListener(
    private val fragment: ZenraRenFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.findNavController().popBackStack()
    }
}
