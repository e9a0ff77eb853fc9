/*
 * Captures a filter state holder and a click handler so that a lazy list item can render
 * ChipFlowRowScreen, with each chip click passing its id on to the handler.
 */
package ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.zenraren.android.player.ui.viewmodel.ContentsFilterStates

class MusicStoreItemLambda(
    val viewModel: ContentsFilterStates,
    val onItemClick: ContentsFilterChangeHandler,
    parentChanged: Int,
    val changedBits: Int,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        ChipFlowRowScreen(
            contentsFilterUiState = viewModel,
            _onClickFilter = { id -> onItemClick.invoke(id) },
        )
    }
}
