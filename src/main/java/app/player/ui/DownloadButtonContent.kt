/*
 * Draws a Material button around the download label, enabled only when the given download state
 * allows it, and passes clicks straight to onClick.
 */
package app.player.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.zenraren.android.player.model.DownloadState

@Composable
internal fun AllDownloadButton(
    modifier: Modifier,
    text: String,
    state: DownloadState,
    onClick: () -> Unit,
) {
    androidx.compose.material.Button(
        modifier = modifier,
        onClick = onClick,
        enabled = state.isDownloadEnabled(),
        content = {
            AllDownloadButtonLabel(text = text)
        },
    )
}
