/*
 * Emits one Result.Error holding a "Music not found" IllegalStateException to the wrapped
 * collector whenever invoked with a failure cause.
 */
package app.repository

import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector

internal class MusicNotFoundEmitter(
    private val collector: FlowCollector<Result<*>>
) {
    suspend operator fun invoke(cause: Throwable) {
        collector.emit(
            Result.Error(
                IllegalStateException("Music not found")
            )
        )
    }
}
