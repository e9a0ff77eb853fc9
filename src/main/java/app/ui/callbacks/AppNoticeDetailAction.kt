/*
 * Opens the detail screen for one app notice from the notice list; the fragment and notice are
 * fixed at construction, so each instance always opens the same notice.
 */
package app.ui.callbacks

import androidx.navigation.fragment.findNavController
import jp.zenraren.android.player.model.AppNotice
import jp.zenraren.android.player.ui.fragment.AppNoticeListFragment

class AppNoticeDetailAction(
    private val fragment: AppNoticeListFragment,
    private val notice: AppNotice
) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().navigate(
            AppNoticeListDirections.actionAppNoticeListFragmentToAppNoticeDetailFragment(notice)
        )
    }
}
