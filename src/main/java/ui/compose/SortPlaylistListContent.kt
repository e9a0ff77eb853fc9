/*
 * Composable that passes all of its arguments unchanged and in the same order to the
 * sort-my-playlist list screen view, adding no state or layout of its own.
 */
package ui.compose

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.zenraren.android.player.model.MyPlaylist

@Composable
fun SortPlaylistListContent(myPlaylist: List<MyPlaylist>,screenTitle: String, headerSubtitle: String, headerDescription: String,
                            sortItemOnClick: (Int, Int) -> Unit, clearModelOnClick: SelectHandler, clearOnClick: MenuHandler,
                            scaffoldState: ScaffoldState, enabled: Boolean, modifier: Modifier) {
    SortMyPlaylistListScreenView(myPlaylist, screenTitle, headerSubtitle, headerDescription, sortItemOnClick, clearModelOnClick, clearOnClick, scaffoldState, enabled, modifier)
}
