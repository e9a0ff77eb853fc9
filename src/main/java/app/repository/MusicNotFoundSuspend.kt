package app.repository

import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * One-shot suspend that emits an error result for missing music entries.
 */
internal class MusicNotFoundSuspend {
    /**
     * Emits exactly one Error. It neither rethrows nor completes the collector.
     */
    suspend fun invoke(collector: FlowCollector<Result<*>>, cause: Throwable) {
        collector.emit(
            Result.Error(
                IllegalStateException("Music not found")
            )
        )
    }
}
