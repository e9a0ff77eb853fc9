package ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.player.ui.DownloadView
import app.viewmodel.MusicStoreUiState

@Composable
fun MusicStoreContent2(viewState: MusicStoreUiState, modifier: Modifier) {
    // Only rightsUiState reaches the button, and the modifier is passed through unchanged.
    DownloadView.DownloadButtonView(viewState.rightsUiState, modifier)
}
