package app.ui.callbacks

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.fragment.MyPlaylistDetailFragment
import jp.zenraren.android.player.ui.fragment.RingtoneListFragment

/**
 * mode に応じてナビゲーションを戻す、またはセマンティクスにデザイン情報を設定するアクション。
 */
internal class PopBackAction(private val target: Any, private val mode: Int) : (Any) -> Unit {

    /**
     * Mode 0 needs a MyPlaylistDetailFragment and mode 1 a RingtoneListFragment. Any other mode
     * needs a Measurer target and a SemanticsPropertyReceiver p1.
     */
    override fun invoke(p1: Any) {
        when (mode) {
            0 -> {
                val fragment = target as MyPlaylistDetailFragment
                // Pops the activity-level nav host, not the fragment's own controller.
                fragment.requireActivity().findNavController(R.id.nav_host_fragment).popBackStack()
            }
            1 -> {
                val fragment = target as RingtoneListFragment
                fragment.findNavController().popBackStack()
            }
            else -> {
                (p1 as SemanticsPropertyReceiver).designInfoProvider = target as Measurer
            }
        }
    }
}
