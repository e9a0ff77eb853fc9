package app.repository

import jp.zenraren.android.player.data.db.entity.LocalVideoEntity
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles errors for the localVideos Flow.
 *
 * Emits a [Result.Error] with an [IllegalStateException] when the Flow fails.
 */
internal class LocalVideosErrorHandler {
    /**
     * The cause is never inspected. Every failure emits the same error message, and the cause is
     * not attached.
     */
    suspend operator fun invoke(collector: FlowCollector<Result<List<LocalVideoEntity>>>, cause: Throwable) {
        collector.emit(
            Result.Error(IllegalStateException("Video not found"))
        )
    }
}
