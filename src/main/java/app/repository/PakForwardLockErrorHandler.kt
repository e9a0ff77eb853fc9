package app.repository

import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector

class PakForwardLockErrorHandler : suspend (FlowCollector<Any?>, Throwable) -> Any? {
    /**
     * Drops the caught cause and emits a fixed Result.Error, so collectors receive an error value
     * instead of the exception.
     */
    override suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        cause: Throwable,
    ) = collector.emit(
        Result.Error(
            IllegalStateException("ForwardLockImageWithPakView not found")
        )
    )
}
