/*
 * Picks what the notice list shows from its state: the empty placeholder for Empty and the loaded
 * notices for Loaded.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composable
import app.viewmodel.AppNoticeState
import jp.zenraren.android.player.ui.fragment.AppNoticeListFragment

class AppNoticeListStateContent(
    private val viewState: AppNoticeState, private val fragment: AppNoticeListFragment
) {
    @Composable
    operator fun invoke() {
        // Any state that is neither Empty nor Loaded falls to the empty else branch and draws
        // nothing.
        when (viewState) {
            is AppNoticeState.Empty -> {
                AppNoticeListFragment.NoAppNotices(fragment)
            }

            is AppNoticeState.Loaded -> {
                AppNoticeListFragment.HasAppNoticeList(fragment, viewState.notices)
            }

            else -> {}
        }
    }
}
