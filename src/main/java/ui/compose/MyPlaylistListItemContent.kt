package ui.compose

import androidx.compose.runtime.Composable
import app.player.ui.BackAndSearchTopAppBar

/**
 * onClicked goes to the bar's back button and onLongClicked to its search button.
 */
@Composable
fun MyPlaylistListItemContent(
        title: String,
        onClicked: () -> Unit,
        onLongClicked: () -> Unit
) = BackAndSearchTopAppBar(
        title = title,
        onBackPressed = onClicked,
        onSearchPressed = onLongClicked
)
