/*
 * Renders one playlist entry in a reorderable lazy list. The item at the given index is wrapped in
 * DraggableItem, which reports whether the item is being dragged. The item shows a drag handle
 * icon beside the playlist row. Only the handle's pointer input feeds DragDropState, through
 * onDragStart, onDrag and onDragInterrupted, so touching the rest of the row starts no drag. While
 * the item is dragged, its card shrinks to 75% through an animated scale.
 */
package ui.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.MyPlaylist

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun LazyItemScope.IndexedPlaylistItems(
    playlists: List<MyPlaylist>,
    dragDropState: DragDropState,
    index: Int
) {
    // This throws if index is outside playlists, so callers must pass an index taken from this
    // same list.
    val playlist = playlists[index]

    // When isDragging flips, the animated value eases between 1.0 and 0.75 instead of jumping.
    DraggableItem(dragDropState, index, Modifier) { isDragging ->
        val elevation = animateFloatAsState(targetValue = if (isDragging) 0.75f else 1.0f)
        Card(
            modifier = Modifier
                .graphicsLayer {
                    // Scaling inside graphicsLayer changes only how the card is drawn, not its
                    // layout, so neighbouring items keep their positions while this one shrinks.
                    scaleX = elevation.value
                    scaleY = elevation.value
                },
            elevation = 0.dp
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_baseline_drag_indicator_24),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(16.dp)
                        .pointerInput(dragDropState) {
                            // Dragging starts only after a long press on the handle icon. Each
                            // move is consumed, so no other handler receives it. A drop and a
                            // cancel both reset the drag state.
                            detectDragGesturesAfterLongPress(
                                onDrag = { change, offset ->
                                    change.consume()
                                    dragDropState.onDrag(offset = offset)
                                },
                                onDragStart = { offset ->
                                    dragDropState.onDragStart(offset)
                                },
                                onDragEnd = { dragDropState.onDragInterrupted() },
                                onDragCancel = { dragDropState.onDragInterrupted() }
                            )
                        }
                )
                // The UnitFunction0 passed here does nothing when invoked; the playlist's name,
                // image list and content type come straight from the entry at index.
                MyPlaylistRowItem(
                    playlist.myPlaylistName,
                    playlist.imageUriList,
                    playlist.contentsType,
                    NoOpAction,
                    UnitFunction0,
                    false
                )
            }
        }
    }
}
