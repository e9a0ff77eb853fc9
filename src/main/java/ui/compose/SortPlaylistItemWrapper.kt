/*
 * Wraps one lazy-list item's content as a draggable item bound to the drag state and its index.
 */
package ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun SortPlaylistItemWrapper(itemScope: LazyItemScope, state: DragDropState, index: Int, modifier: Modifier, content: @Composable () -> Unit) {
    DraggableItem(itemScope, state, index, modifier, content)
}
