package ui.compose

import androidx.compose.runtime.Composable
import app.player.ui.BothEndsTextButtonAndTopAppBar

/**
 * onToggleSelect is passed as onLeftClick and onOkSelect as onRightClick.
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
        leftText = subtitle,
        rightText = buttonText,
        onLeftClick = onToggleSelect,
        onRightClick = onOkSelect
)
