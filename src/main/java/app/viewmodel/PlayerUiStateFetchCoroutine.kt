/*
 * Combines the full-screen flag, playback position and thumbnail flows into PlayerUiState
 * snapshots and pushes each one into uiState. When a different thumbnail arrives, the previous
 * bitmap is recycled, tracked through a local variable.
 */
package app.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.asFlow
import logging.Logger
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.SeekCommand
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext

// Coroutine body of PlayerViewModel.fetchPlayerUiState.
suspend fun fetchPlayerUiState(viewModel: PlayerViewModel) {
    var lastThumbnail: Bitmap? = null
    // Emits once every source has emitted, then on each later emission from any source. Negative
    // positions are clamped, so -500 becomes 0.
    val source = combine(
        viewModel.isFullscreen.asFlow(),
        viewModel.playbackPositionState,
        viewModel.videoThumbnailFlow
    ) { isFullscreen: Boolean, scrubState: SeekCommand, thumbnail: Bitmap? ->
        val position = maxOf(0L, scrubState.position)
        // On the first thumbnail lastThumbnail is null, so nothing is recycled.
        if (lastThumbnail != thumbnail) {
            // Recycle the previous thumbnail once a new one arrives
            withContext(Dispatchers.IO) {
                // A failed recycle is only logged, so the snapshot is still built.
                try {
                    lastThumbnail?.recycle()
                } catch (e: Exception) {
                    Logger.e(e)
                }
            }
            lastThumbnail = thumbnail
        }
        // Contents are read at emission time, not combined, so a contents change alone builds no
        // new state.
        val contents = viewModel.mutableCurrentContents.value?.contents
        // durationPosition holds a local video's duration in ms, and 0 for other or missing contents.
        PlayerUiState(
            isFullScreen = isFullscreen,
            isLocalVideoPlaying = contents is LocalVideo,
            currentPosition = position,
            durationPosition = if (contents is LocalVideo) (contents as LocalVideo).durationMs else 0,
            videoThumbnail = thumbnail,
            videoTimeBarScrubState = scrubState
        )
    }
    source.collect(object : FlowCollector<PlayerUiState> {
        override suspend fun emit(value: PlayerUiState) {
            viewModel.uiState.value = value
        }
    })
}
