package ui.compose

import androidx.compose.foundation.lazy.LazyListItemInfo

internal suspend fun DragDropOnDragSuspend(state: DragDropState, over: Int, draggedInfo: LazyListItemInfo, overInfo: LazyListItemInfo) {
    // Keep the current scroll offset while jumping to the target item
    state.listState.scrollToItem(over, state.listState.firstVisibleItemScrollOffset)
    // Reports the move using the lazy-list indices of the dragged and hovered items.
    state.onMove(draggedInfo.index, overInfo.index)
}
