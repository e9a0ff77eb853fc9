/*
 * Adapts a collector of Result lists so that each upstream value arrives wrapped in
 * Result.Success.
 */
package app.repository

import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector

// 上流から受け取った List を Result.Success に包んで下流のコレクタへ流す。
internal class MappedFlowCollector<T>(
    private val downstream: FlowCollector<Result<List<Any?>>>,
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a List fails here with ClassCastException.
        downstream.emit(Result.Success(value as List<Any?>))
    }
}
