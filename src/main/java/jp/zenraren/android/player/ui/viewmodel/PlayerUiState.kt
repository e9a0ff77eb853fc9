package jp.zenraren.android.player.ui.viewmodel

import android.net.Uri

/**
 * The player screen's state: whether it is preparing or playing, the total and played durations,
 * the streaming URI and the latest seek-bar command.
 */
data class PlayerUiState(
    val preparing: Boolean,
    val playing: Boolean,
    val totalDuration: Long,
    val playingDuration: Long,
    val streamingUri: Uri?,
    val seekCommand: SeekCommand,
)
