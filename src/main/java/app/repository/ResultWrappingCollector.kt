/*
 * Adapts a collector of Result lists so that each plain list emitted upstream is forwarded wrapped
 * in Result.Success.
 */
package app.repository

import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.Result

class ResultWrappingCollector<T : Any>(
    private val downstream: FlowCollector<Result<List<T>>>
) : FlowCollector<List<T>> {

    override suspend fun emit(value: List<T>) {
        downstream.emit(Result.Success(value))
    }
}
