/*
 * Pops the store fragment's navigation back stack when the attached view is clicked, returning to
 * the previous destination.
 */
package app.ui.callbacks

import android.view.View
import androidx.navigation.fragment.findNavController
import jp.zenraren.android.player.ui.fragment.MurketStoreFragment

class MurketStoreBackListener(private val fragment: MurketStoreFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.findNavController().popBackStack()
    }
}
