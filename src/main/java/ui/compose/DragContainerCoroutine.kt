/*
 * Turns pointer drag gestures into reorder and auto-scroll actions on a lazy list whose state
 * lives in a DragDropState. Invoking the class inside a PointerInputScope starts
 * detectDragGestures with four handler objects that all share that one state. The start handler
 * records which item is held and where it began. The move handler adds up vertical distance and
 * swaps the held item with whichever visible item its midpoint crosses, or sends an overscroll
 * amount to the auto-scroll channel. Both end and cancel hand control to onDragInterrupted.
 */
package ui.compose

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.launch

class DragContainerCoroutine(
    private val dragState: DragDropState,
    private val itemKey: Long?
) {
    /**
     * Suspends for as long as gesture detection runs, so it must be called from a pointer-input
     * block attached to the item.
     */
    suspend operator fun PointerInputScope.invoke() {
        detectDragGestures(
            onDragStart = DragContainerCoroutine.DragStartHandler(dragState, itemKey),
            onDragEnd = DragContainerCoroutine.DragEndCallback(dragState),
            onDragCancel = DragContainerCoroutine.DragCancelCallback(dragState),
            onDrag = DragContainerCoroutine.DragMoveHandler(dragState)
        )
    }

    class DragStartHandler(
        private val dragState: DragDropState,
        private val itemKey: Long?
    ) : (Offset) -> Unit {
        override fun invoke(offset: Offset) {
            val listState: LazyListState = dragState.listState
            val layoutInfo = listState.layoutInfo
            val items: List<LazyListItemInfo> = layoutInfo.visibleItemsInfo
            // The held item is found by its key among the visible items; if the key is not
            // visible, draggedIndex becomes null.
            val item = items.firstOrNull { it.key == itemKey }
            dragState.draggedIndex.value = item?.index

            // draggedIndex is an absolute list index, so subtracting the first visible index gives
            // its slot in visibleItemsInfo. For example, index 7 with first visible index 5 reads
            // items[2]; a null index falls back to slot 0.
            val index = dragState.draggedIndex.value?.let { it - listState.firstVisibleItemIndex } ?: 0
            dragState.initialOffset.value = items[index].offset
        }
    }

    class DragEndCallback(
        private val dragState: DragDropState
    ) : () -> Unit {
        override fun invoke() {
            dragState.onDragInterrupted()
        }
    }

    class DragCancelCallback(
        private val dragState: DragDropState
    ) : () -> Unit {
        override fun invoke() {
            dragState.onDragInterrupted()
        }
    }

    class DragMoveHandler(
        private val dragState: DragDropState
    ) : (androidx.compose.ui.input.pointer.PointerInputChange, Offset) -> Unit {
        override fun invoke(change: androidx.compose.ui.input.pointer.PointerInputChange, dragAmount: Offset) {
            // Consuming the change keeps other pointer handlers from acting on this same movement.
            change.consume()
            dragState.draggedDistance.value += dragAmount.y

            val currentDraggedItem = dragState.findDraggedItemInfo() ?: return
            // Worked example: an item offset of 100, a dragged offset of 30 and a size of 60 give
            // start 130, end 190 and midpoint 160.
            val startOffset = currentDraggedItem.offset + dragState.getDraggedOffset()
            val endOffset = startOffset + currentDraggedItem.size
            val middleOffset = startOffset + (endOffset - startOffset) / 2f

            val layoutInfo = dragState.listState.layoutInfo
            // The target is the first other visible item whose span, inclusive at both ends,
            // contains the midpoint.
            val targetItem = layoutInfo.visibleItemsInfo.firstOrNull { item ->
                middleOffset.toInt() in item.offset..(item.offset + item.size) &&
                    (currentDraggedItem.index != item.index)
            }

            if (targetItem != null) {
                // When either item is the first visible one, the swap goes through
                // DragDropOnDragSuspend in a coroutine on the state's scope with a scroll index;
                // otherwise onMove reorders at once.
                val scrollToIndex = when {
                    targetItem.index == dragState.listState.firstVisibleItemIndex -> currentDraggedItem.index
                    currentDraggedItem.index == dragState.listState.firstVisibleItemIndex -> targetItem.index
                    else -> null
                }

                if (scrollToIndex != null) {
                    dragState.scope.launch {
                        DragDropOnDragSuspend(
                            dragState,
                            scrollToIndex,
                            currentDraggedItem,
                            targetItem
                        )
                    }
                } else {
                    dragState.onMove(currentDraggedItem.index, targetItem.index)
                }
                // The held item now sits at the target index, so later moves are measured from
                // there.
                dragState.draggedIndex.value = targetItem.index
            } else {
                // Scroll the list when the dragged item passes the viewport edge.
                val triggerSize = 0f
                // With a trigger size of zero, dragging down with the end at 1050 and the viewport
                // end at 1000 yields 50, while an item still inside the viewport yields 0 and
                // nothing is sent.
                val overscroll = when {
                    dragState.draggedDistance.value > 0 ->
                        (endOffset - layoutInfo.viewportEndOffset)
                            .coerceAtLeast(triggerSize)
                    dragState.draggedDistance.value < 0 ->
                        (startOffset - layoutInfo.viewportStartOffset)
                            .coerceAtMost(-triggerSize)
                    else -> 0f
                }
                if (overscroll != 0f) {
                    // trySend does not suspend the gesture handler; if the channel cannot accept
                    // the value, that amount is dropped.
                    dragState.autoScrollChannel.trySend(overscroll)
                }
            }
        }
    }
}
