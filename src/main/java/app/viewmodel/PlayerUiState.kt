package app.viewmodel

import android.graphics.Bitmap
import jp.zenraren.android.player.ui.viewmodel.SeekCommand

/**
 * One snapshot, rebuilt whenever the full-screen flag, position or thumbnail emits.
 */
data class PlayerUiState(
    val isFullScreen: Boolean,
    val isLocalVideoPlaying: Boolean,
    val currentPosition: Long,
    val durationPosition: Long,
    val videoThumbnail: Bitmap?,
    val videoTimeBarScrubState: SeekCommand
)
