/*
 * Callback that leaves media playback through the navigation action when it is given false; true
 * does nothing.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.navigation.fragment.findNavController
import jp.zenraren.android.player.R

class LocalAlbumDetailFalseHandler(private val mFragment: LocalAlbumDetailFragment): (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
        if(!it) {
            mFragment.findNavController().navigate(R.id.action_leaveMediaPlayback)
        }
    }
}
