/*
 * Composable callable that repeats a rowListItem call with its stored arguments.
 */
package app.player.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * One rowListItem with its arguments captured: every call draws the same row again.
 */
class RowListItemLambda(
    val modifier: Modifier,
    val isLoading: Boolean,
    val trackNo: Int,
    val title: String,
    val artist: String,
    val label: String,
    val onClick: () -> Unit,
    val onRightClick: (() -> Unit)?,
    val rightContent: @Composable (Modifier) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Arguments are passed by position, so artist becomes artistName and label becomes
        // contentsType; reordering the fields or the parameters changes which text each line of
        // the row shows.
        RightsAlbumDetailItems.rowListItem(
            modifier,
            isLoading,
            trackNo,
            title,
            artist,
            label,
            onClick,
            onRightClick,
            rightContent,
        )
    }
}
