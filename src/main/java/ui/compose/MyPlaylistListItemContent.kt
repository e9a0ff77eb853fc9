package ui.compose

import androidx.compose.runtime.Composable
import app.player.ui.BackAndSearchTopAppBar

/**
 * Click goes to onClick and long click to onLongClick of the bar.
 */
@Composable
fun MyPlaylistListItemContent(
        title: String,
        onClicked: () -> Unit,
        onLongClicked: () -> Unit
) = BackAndSearchTopAppBar(
        title = title,
        onClick = onClicked,
        onLongClick = onLongClicked
)
