package app.repository

import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.Result

class ForwardLockMusicCombineCoroutine() {
    suspend operator fun invoke(
        collector: FlowCollector<Result<List<Any>>>,
        items: List<Any>,
        shouldEmit: Boolean
    ) {
        // Emits the items as one Result.Success only when shouldEmit is true. A false flag emits
        // nothing, so collectors get no value for that combination.
        if (shouldEmit) {
            collector.emit(Result.Success(items as List<Any>))
        }
    }
}
