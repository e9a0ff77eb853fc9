package app.ui.callbacks

import android.view.View
import androidx.navigation.fragment.findNavController
import jp.zenraren.android.player.ui.fragment.ZenraRenAlbumDetailFragment

/**
 * Pops the back stack of the album detail fragment.
 */
class ZenraRenAlbumDetailBackClickListener(
    private val fragment: ZenraRenAlbumDetailFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // With nothing left to pop, popBackStack returns false and nothing else happens.
        fragment.findNavController().popBackStack()
    }
}
