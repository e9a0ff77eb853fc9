/*
 * Handles a click by popping the pager fragment's navigation back stack, which returns to the
 * previous destination.
 */
package app.ui.callbacks

import android.view.View
import androidx.navigation.fragment.findNavController
import jp.zenraren.android.player.ui.fragment.ImageSlidePagerFragment

class PopBackClickListener(
    private val fragment: ImageSlidePagerFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.findNavController().popBackStack()
    }
}
