/*
 * Forever receives scroll amounts from the drag state's channel and scrolls the list by each one,
 * until cancelled.
 */
package ui.compose

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState

internal suspend fun DragDropAutoScrollSuspend(state: DragDropState, lazyListState: LazyListState) {
    while (true) {
        val diff = state.autoScrollChannel.receive()
        lazyListState.scrollBy(diff)
    }
}
