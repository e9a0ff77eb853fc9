/*
 * Pops the navigation back stack; the mode picks which controller does it. Mode 0 uses the
 * activity's nav_host_fragment controller, and any other mode uses the fragment's own controller.
 * p1 is ignored, and a target of the wrong type throws ClassCastException.
 */
package app.ui.callbacks

import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.fragment.MyPlaylistDetailFragment
import jp.zenraren.android.player.ui.fragment.RingtoneListFragment

/**
 * mode に応じてナビゲーションを戻すアクション。
 */
internal class PopBackAction(private val target: Any, private val mode: Int) : (Any) -> Unit {

    /**
     * Mode 0 needs a MyPlaylistDetailFragment and any other mode a RingtoneListFragment.
     */
    override fun invoke(p1: Any) {
        when (mode) {
            0 -> {
                val fragment = target as MyPlaylistDetailFragment
                fragment.requireActivity().findNavController(R.id.nav_host_fragment).popBackStack()
            }
            else -> {
                val fragment = target as RingtoneListFragment
                fragment.findNavController().popBackStack()
            }
        }
    }
}
