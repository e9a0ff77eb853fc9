/*
 * Lays out the sort screen as a scaffold. The top bar shows the title, the subtitle and a button
 * text, with the toggle and OK callbacks wired to its select actions. The body builds the column
 * content from the list state, the playlist and the drag state, then calls the result with the
 * scaffold's inner padding. The same modifier goes to both the scaffold and the column content.
 */
package ui.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import jp.zenraren.android.player.model.MyPlaylist

@Composable
fun SortPlaylistScaffoldContent(modifier: Modifier, scaffoldState: ScaffoldState, screenTitle: String, headerSubtitle: String, headerDescription: String, sortItemOnClick: () -> Unit, sortItemTabOnClick: () -> Unit, listState: LazyListState, enabled: Boolean, myPlaylist: SnapshotStateList<MyPlaylist>, dragDropState: DragDropState) {
    (Scaffold(
        modifier = modifier,
        scaffoldState = scaffoldState,
        topBar = {
            SortMyPlaylistListContent(
                title = screenTitle,
                subtitle = headerSubtitle,
                buttonText = headerDescription,
                onToggleSelect = sortItemOnClick,
                onOkSelect = sortItemTabOnClick
            )
        },
        content = { innerPadding ->
            SortPlaylistColumnContent(
                listState,
                enabled,
                modifier,
                myPlaylist,
                dragDropState
            )(innerPadding)
        })
        )
}
