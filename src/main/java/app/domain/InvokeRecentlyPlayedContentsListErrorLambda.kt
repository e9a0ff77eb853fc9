/*
 * Turns any failure into a single emitted error result with a fixed "Contents not found" message;
 * the incoming exception is not passed on.
 */
package app.domain

import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector

class InvokeRecentlyPlayedContentsListErrorLambda(private val collector: FlowCollector<Result<List<Contents>>>) {

    suspend operator fun invoke(exception: Throwable) {
        collector.emit(
            Result.Error(IllegalStateException("Contents not found"))
        )
    }
}
