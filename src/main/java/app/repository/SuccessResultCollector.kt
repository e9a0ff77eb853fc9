/*
 * A collector adapter that wraps each emitted list in Result.Success before passing it on to the
 * downstream collector.
 */
package app.repository

import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.Result

class SuccessResultCollector<T>(
    private val downstream: FlowCollector<Result<List<T>>>,
) : FlowCollector<List<T>> {
    override suspend fun emit(value: List<T>) {
        downstream.emit(Result.Success(value))
    }
}
