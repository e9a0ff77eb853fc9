/*
 * Renders DownloadButtonView from the rightsUiState part of a MusicStoreUiState; no other field of
 * the state is read here.
 */
package ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.player.ui.DownloadButtonView
import app.viewmodel.MusicStoreUiState

@Composable
fun MusicStoreDownloadButtonContent(viewState: MusicStoreUiState, modifier: Modifier) {
    DownloadButtonView(viewState.rightsUiState, modifier)
}
