package app.repository

import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.Result

/**
 * Turns any upstream failure into one Result.Error. Whatever the throwable, the collector receives
 * the same fixed message.
 */
class ForwardLockImageErrorCoroutine {
    suspend operator fun invoke(collector: FlowCollector<Result<Any>>, throwable: Throwable) {
        collector.emit(Result.Error(IllegalStateException("ForwardLockImageWithPakView not found")))
    }
}
