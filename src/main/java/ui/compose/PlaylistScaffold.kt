/*
 * Lays out the playlist screen as a Material Scaffold, with a title bar on top and
 * PlaylistListBody as its content. The menu and favourites actions are bound to click and long
 * click on the title bar, and the other callbacks go to the body.
 */
package ui.compose

import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.zenraren.android.player.model.MyPlaylist

@Composable
fun PlaylistScaffold(
    modifier: Modifier,
    scaffoldState: ScaffoldState,
    title: String,
    playlists: List<MyPlaylist>,
    onReload: () -> Unit,
    onMenu: () -> Unit,
    goToFavorites: () -> Unit,
    onAddMyPlaylist: () -> Unit,
    onPlaylistSelected: (MyPlaylist) -> Unit,
    onPlaylistAddToQueue: (MyPlaylist) -> Unit,
    editable: Boolean
) {
    // The body's sort slot receives onReload and its long-select slot receives
    // onPlaylistAddToQueue; the same modifier given to the Scaffold also reaches the rows.
    Scaffold(
        modifier = modifier,
        scaffoldState = scaffoldState,
        topBar = {
            MyPlaylistListItemContent(
                title = title,
                onClicked = onMenu,
                onLongClicked = goToFavorites
            )
        },
        content = { padding ->
            PlaylistListBody(
                playlists,
                editable,
                onReload,
                onAddMyPlaylist,
                onPlaylistSelected,
                onPlaylistAddToQueue,
                modifier
            ).invoke(padding)
        }
    )
}
