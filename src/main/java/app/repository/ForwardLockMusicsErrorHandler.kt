package app.repository

import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles errors for the forwardLockMusics Flow.
 *
 * Emits a [Result.Error] with an [IllegalStateException] when the Flow fails.
 */
internal class ForwardLockMusicsErrorHandler {
    /**
     * The cause is never inspected. Every failure emits the same error message, and the cause is
     * not attached.
     */
    suspend operator fun invoke(collector: FlowCollector<Result<List<LocalForwardLockMusicEntity>>>, cause: Throwable) {
        collector.emit(
            Result.Error(IllegalStateException("Music not found"))
        )
    }
}
