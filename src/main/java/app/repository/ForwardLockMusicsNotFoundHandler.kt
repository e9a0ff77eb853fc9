package app.repository

import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector

internal class ForwardLockMusicsNotFoundHandler {
    /**
     * Always emits the same "Music not found" error, whatever throwable is passed.
     */
    suspend fun <T> handle(
        collector: FlowCollector<Result<T>>,
        thrown: Throwable,
    ) {
        collector.emit(
            Result.Error(
                IllegalStateException("Music not found"),
            ),
        )
    }
}
