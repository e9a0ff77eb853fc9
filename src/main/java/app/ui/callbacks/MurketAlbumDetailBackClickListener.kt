/*
 * Click listener that pops the given fragment's navigation back stack whenever its view is
 * clicked, returning to the previous destination if there is one.
 */
package app.ui.callbacks

import android.view.View
import androidx.navigation.fragment.findNavController
import jp.zenraren.android.player.ui.fragment.MurketAlbumDetailFragment

internal class MurketAlbumDetailBackClickListener(val fragment: MurketAlbumDetailFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.findNavController().popBackStack()
    }
}
