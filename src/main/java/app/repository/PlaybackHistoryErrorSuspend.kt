package app.repository

import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits an error when a playback history entry is missing.
 */
internal class PlaybackHistoryErrorSuspend {
    /**
     * Uses the same not-found message as PlaybackHistoryByIdSuspend, so both paths look alike to
     * collectors.
     */
    suspend fun invoke(collector: FlowCollector<Result<*>>, cause: Throwable) {
        collector.emit(
            Result.Error(
                IllegalStateException("PlaybackHistoryWithMedia not found")
            )
        )
    }
}
