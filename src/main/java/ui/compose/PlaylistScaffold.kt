package ui.compose

import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.zenraren.android.player.model.MyPlaylist

/**
 * The same modifier goes to the Scaffold and down to the list rows.
 */
class PlaylistScaffold(
    private val modifier: Modifier,
    private val scaffoldState: ScaffoldState,

    private val selectedIndex: Int,
    private val title: String,
    private val onClick: () -> Unit,
    private val onLongClick: () -> Unit,

    private val playlists: List<MyPlaylist>,
    private val editable: Boolean,
    private val onMove: (Int, Int) -> Unit,
    private val onSelect: (Int) -> Unit,

    private val onRemove: (Int) -> Unit,
    private val onDragEnd: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // The scaffold's inner padding reaches the list, so the rows start below the top bar.
        Scaffold(
            modifier = modifier,
            scaffoldState = scaffoldState,
            topBar = {
                MyPlaylistListItemContent(
                    title = title,
                    onClick = onClick,
                    onLongClick = onLongClick,
                    selectedIndex = selectedIndex
                ).invoke()
            },
            content = { padding ->
                PlaylistListContent2(
                    playlists,
                    editable,
                    onMove,
                    selectedIndex,
                    onSelect,
                    onRemove,
                    onDragEnd,
                    modifier
                ).invoke(padding)
            }
        )
    }
}
