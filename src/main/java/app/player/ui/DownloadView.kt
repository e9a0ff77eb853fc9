/*
 * Draws a download control chosen from a RightsUiState. DownloadButtonView matches the state to
 * one leaf composable: an image button, a spinning indicator, a ring filled to a progress
 * fraction, or an empty box. Any other state draws nothing. The caller's modifier is passed to
 * whichever leaf is drawn, and both progress indicators add a fixed 24dp size to it.
 */
package app.player.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import jp.zenraren.android.player.model.RightsUiState
import jp.zenraren.android.player.model.RightsUiState.DownloadQueued
import jp.zenraren.android.player.model.RightsUiState.Downloadable
import jp.zenraren.android.player.model.RightsUiState.Downloaded
import jp.zenraren.android.player.model.RightsUiState.Downloading

@Composable
fun DownloadButton(modifier: Modifier) {
    Image(
        painter = painterResource(id = 2131231021),
        contentDescription = null,
        modifier = modifier
    )
}

@Composable
fun DownloadButtonView(rightsUiState: RightsUiState, modifier: Modifier) {
    // The else branch covers every RightsUiState not listed, so any new state added to
    // RightsUiState shows no control here until it is matched.
    when (rightsUiState) {
        is DownloadQueued -> DownloadPrepareIndicatorCircularProgress(modifier)
        is Downloadable -> DownloadButton(modifier)
        is Downloading -> DownloadingIndicatorCircularProgress(rightsUiState.progress, modifier)
        is Downloaded -> DownloadedEmptyView(modifier)
        else -> { /* No op */
        }
    }
}

@Composable
fun DownloadedEmptyView(modifier: Modifier) {
    // Draws nothing but still takes the modifier's layout, so a finished download leaves the space
    // the modifier reserves.
    Box(modifier = modifier)
}

@Composable
fun DownloadingIndicatorCircularProgress(progress: Float, modifier: Modifier) {
    // Eases from the last progress value to the new one, so a jump from 0.2 to 0.6 sweeps the ring
    // instead of snapping.
    val animatedProgress: Float by animateFloatAsState(
        targetValue = progress,
        animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec
    )
    CircularProgressIndicator(
        progress = animatedProgress,
        modifier = modifier.then(Modifier.size(24.dp)),
        strokeWidth = 3.dp,
        backgroundColor = Color.DarkGray
    )
}

@Composable
fun DownloadPrepareIndicatorCircularProgress(modifier: Modifier) {
    // With no progress argument the indicator spins without end, since no fraction is known while
    // the download is queued.
    CircularProgressIndicator(
        modifier = modifier.then(Modifier.size(24.dp)),
        strokeWidth = 3.dp
    )
}
