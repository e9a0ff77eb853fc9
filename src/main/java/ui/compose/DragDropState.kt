/*
 * Tracks one drag-to-reorder gesture on a lazy list: onDragStart picks the touched row, onDrag
 * adds up vertical distance, swaps the row with a neighbour through onMove and asks for
 * auto-scroll, and onDragInterrupted resets the drag and springs the row back. Row positions come
 * from the currently visible layout info, so a dragged row that is off-screen yields no offset and
 * no swaps.
 */
package ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class DragDropState(val listState: LazyListState, val scope: CoroutineScope, val onMove: Function2<Int, Int, Unit>) {
    public val draggedIndex: MutableState<Int?> = mutableStateOf(null)
    /**
     * Rendezvous channel: trySend succeeds only while the scroll loop waits in receive, so
     * overshoot sent during a running scroll is dropped.
     */
    internal val autoScrollChannel: Channel<Float> = Channel<Float>(0)
    internal val draggedDistance: MutableState<Float> = mutableStateOf(0f)
    /**
     * Row offset at drag start; swaps leave it unchanged, so adding the distance gives the row's
     * dragged top.
     */
    internal val initialOffset: MutableState<Int> = mutableStateOf(0)
    /**
     * Set while a released row springs back, and cleared once that animation ends.
     */
    internal val releasedIndex: MutableState<Int?> = mutableStateOf(null)
    internal val offsetAnimatable: Animatable<Float, AnimationVector1D> = Animatable(0f)

    internal fun findDraggedItemInfo(): LazyListItemInfo? {
        return (listState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == this.draggedIndex.value })
    }

    internal fun getDraggedOffset(): Float {
        return (findDraggedItemInfo()?.let {
            // For example, start offset 100 plus distance 50 minus current slot 120 gives 30; the
            // result is 0 when the row isn't visible.
            draggedDistance.value + initialOffset.value - it.offset
        } ?: 0f)
    }


    fun onDragInterrupted() {
        val draggedIndex = this.draggedIndex
        if (draggedIndex.value != null) {
            this.releasedIndex.value = draggedIndex.value
            val state = this
            // Read before the reset below, which clears the index and distance this value depends
            // on.
            val start = getDraggedOffset()
            // Animate the released item back from its dragged offset to its slot
            this.scope.launch {
                state.offsetAnimatable.snapTo(start)
                state.offsetAnimatable.animateTo(
                    0f,
                    spring(
                        stiffness = 400.0f,
                        visibilityThreshold = 1f
                    )
                )
                state.releasedIndex.value = null
            }
        }
        this.draggedDistance.value = 0f
        draggedIndex.value = null
        this.initialOffset.value = 0
    }

    /**
     * Starts a drag on the visible row under the touch point; a touch between rows starts none.
     */
    fun onDragStart(offset: Offset) {
        listState.layoutInfo.visibleItemsInfo
            .firstOrNull { offset.y.toInt() in it.offset..(it.offset + it.size) }
            ?.also {
                draggedIndex.value = it.index
                initialOffset.value = it.offset
            }
    }

    /**
     * Moves the dragged row by the drag's vertical delta. Once it overlaps a neighbour past that
     * row's far edge the two trade places through onMove; a row dragged beyond the viewport's
     * edge asks the auto-scroll loop to scroll by the overshoot.
     */
    fun onDrag(offset: Offset) {
        draggedDistance.value += offset.y
        val dragged = findDraggedItemInfo() ?: return
        val startOffset = initialOffset.value + draggedDistance.value
        val endOffset = startOffset + dragged.size
        // Moving down, the row must pass the neighbour's bottom: a row at 100 with size 50,
        // dragged 80, ends at 230, past a neighbour ending at 200.
        listState.layoutInfo.visibleItemsInfo
            .filterNot { it.offset + it.size < startOffset || it.offset > endOffset || it.index == dragged.index }
            .firstOrNull { item ->
                if (startOffset - dragged.offset > 0) endOffset > item.offset + item.size else startOffset < item.offset
            }
            ?.also { item ->
                onMove(dragged.index, item.index)
                draggedIndex.value = item.index
            }
        val viewportStart = listState.layoutInfo.viewportStartOffset
        val viewportEnd = listState.layoutInfo.viewportEndOffset
        // For example, a bottom of 1030 against a viewport end of 1000 sends 30; upward drags send
        // negative amounts.
        val overscroll = when {
            draggedDistance.value > 0 -> (endOffset - viewportEnd).coerceAtLeast(0f)
            draggedDistance.value < 0 -> (startOffset - viewportStart).coerceAtMost(0f)
            else -> 0f
        }
        if (overscroll != 0f) {
            autoScrollChannel.trySend(overscroll)
        }
    }
}
