/*
 * Wraps one lazy-list item in a Column that raises and transforms it while it is being dragged or
 * has just been released, going by the indices held in DragDropState. The caller's content
 * receives whether this item is the dragged one.
 */
package ui.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.zIndex
import app.ui.callbacks.FragmentActionLambda
import app.ui.callbacks.MurketStoreWebNavigator

@ExperimentalFoundationApi
@Composable
fun LazyItemScope.DraggableItem(
    dragDropState: DragDropState,
    index: Int,
    modifier: Modifier,
    content: @Composable ColumnScope.(isDragging: Boolean) -> Unit
) {
    // Recomputed on every recomposition, so the item's look follows draggedIndex as it changes.
    val dragging = index == dragDropState.draggedIndex.value
    // Dragged and just-released items are drawn above their neighbours.
    var draggingModifier: Modifier = Modifier
    // Only the dragged and released items get a raised zIndex and a graphics layer; every other
    // item keeps an empty modifier.
    draggingModifier = when {
        dragging ->
            draggingModifier
                .zIndex(1f)
                .graphicsLayer { MurketStoreWebNavigator(dragDropState, 1)(this) }
        index == dragDropState.releasedIndex.value ->
            draggingModifier
                .zIndex(1f)
                .graphicsLayer { FragmentActionLambda(2, dragDropState)(this) }
        else ->
            draggingModifier
    }
    // The caller's modifier is applied to this Column, followed by draggingModifier.
    Column(
        modifier = modifier.then(draggingModifier)
    ) {
        // Passing the flag lets the content style itself differently while it is held.
        content(dragging)
    }
}
