/*
 * Holds everything the playlist list screen needs and, when invoked inside composition, forwards
 * it unchanged by name to MyPlaylistListScreenView. The values are fixed at construction, so new
 * playlists or a new edit state need a new instance. Its move, select, remove and drag-end
 * callbacks work on list indices, not on playlist objects.
 */
package ui.compose

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.zenraren.android.player.model.MyPlaylist

class PlaylistScreenUpdate(
    private val playlists: List<MyPlaylist>,

    private val title: String,
    private val onClick: () -> Unit,
    private val onLongClick: () -> Unit,

    private val onMove: (Int, Int) -> Unit,
    private val onSelect: (Int) -> Unit,
    private val onRemove: (Int) -> Unit,
    private val onDragEnd: () -> Unit,

    private val scaffoldState: ScaffoldState,
    private val editable: Boolean,
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
        // Named arguments keep each callback in its matching slot, since onClick and onLongClick,
        // and onSelect and onRemove, share the same types.
        MyPlaylistListScreenView(
            playlists = playlists,
            title = title,
            onClick = onClick,
            onLongClick = onLongClick,
            onMove = onMove,
            onSelect = onSelect,
            onRemove = onRemove,
            onDragEnd = onDragEnd,
            scaffoldState = scaffoldState,
            editable = editable,
            modifier = modifier
        )
    }
}
