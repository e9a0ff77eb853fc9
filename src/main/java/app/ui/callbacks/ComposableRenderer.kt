/*
 * Renders one of two composables chosen by mode: mode 0 draws the app-notice list screen, and any
 * other mode draws a single store list row. The four untyped slots are cast by position for the
 * chosen branch.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.viewmodel.AppNoticeState
import jp.zenraren.android.player.ui.fragment.AppNoticeListFragment
import jp.zenraren.android.player.ui.fragment.AppNoticeListRefresh
import ui.compose.MurketStoreListRows
import ui.compose.StoreClickAction
import ui.sheet.ModalSheetState

class ComposableRenderer(
    private val mode: Int,
    private val first: Any,
    private val second: Any,
    private val third: Any,
    private val fourth: Any
) {
    @Composable
    fun render() {
        // In mode 0 the slots are fragment, state, sheet state and refresh handler; in any other
        // mode they are title text, size text, click action and modifier. A mismatch throws
        // ClassCastException during composition.
        when (mode) {
            0 -> AppNoticeListFragment.AppNoticeListScreen(
                first as AppNoticeListFragment,
                second as AppNoticeState,
                third as ModalSheetState,
                fourth as AppNoticeListRefresh
            )
            else -> MurketStoreListRows.MurketStoreListRowItem(
                titleText = first as String,
                sizeText = second as String,
                onClick = third as StoreClickAction,
                modifier = fourth as Modifier
            )
        }
    }
}
