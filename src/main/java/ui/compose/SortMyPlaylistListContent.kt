package ui.compose

import androidx.compose.runtime.Composable
import app.player.ui.BothEndsTextButtonAndTopAppBar

/**
 * onToggleSelect is passed as onClick and onOkSelect as onEndClick.
 */
@Composable
fun SortMyPlaylistListContent(
        title: String,
        subtitle: String,
        buttonText: String,
        onToggleSelect: () -> Unit,
        onOkSelect: () -> Unit
) = BothEndsTextButtonAndTopAppBar(
        title = title,
        subTitle = subtitle,
        buttonText = buttonText,
        onClick = onToggleSelect,
        onEndClick = onOkSelect
)
