/*
 * Composable that forwards every argument unchanged to AlbumListRowItem, adding no layout or state
 * of its own.
 */
package app.player.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ErrorDialogContent(
    title: String,
    message: String,
    tag: String,
    description: String,
    onDismiss: () -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
    timestamp: Long? = null
) {
    // timestamp stays null unless the caller supplies one and is passed on as given.
    AlbumListRowItem(
        title = title,
        message = message,
        tag = tag,
        description = description,
        onDismiss = onDismiss,
        onRetry = onRetry,
        modifier = modifier,
        timestamp = timestamp
    )
}
