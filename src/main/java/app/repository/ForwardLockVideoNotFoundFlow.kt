package app.repository

import jp.zenraren.android.player.data.db.entity.ForwardLockVideoWithPakView
import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.Result

internal class ForwardLockVideoNotFoundFlow {
    /**
     * Every failure becomes the same not-found error; the incoming error is not forwarded.
     */
    suspend operator fun invoke(flowCollector: FlowCollector<Result<ForwardLockVideoWithPakView>>, error: Throwable) {
        flowCollector.emit(Result.Error(IllegalStateException("ForwardLockVideoWithPakView not found")))
    }
}
