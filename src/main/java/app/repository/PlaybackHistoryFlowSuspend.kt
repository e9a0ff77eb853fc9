/*
 * Emits the history list as a Success to the collector only when ready is true.
 */
package app.repository

import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a successful playback history result when available.
 */
internal class PlaybackHistoryFlowSuspend {
    suspend fun invoke(
        collector: FlowCollector<Result<*>>,
        historyWithMediaList: MutableList<jp.zenraren.android.player.data.db.entity.PlaybackHistoryProvider>,
        ready: Boolean
    ) {
        // When not ready, nothing is emitted, not even an Error.
        if (ready) {
            collector.emit(
                Result.Success(
                    historyWithMediaList
                )
            )
        }
    }
}
