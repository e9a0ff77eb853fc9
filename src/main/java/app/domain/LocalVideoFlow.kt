/*
 * Relays a video flow one result at a time. A success is rewrapped in a new Result.Success holding
 * the same list, and an error is re-emitted unchanged.
 */
package app.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.Result

class LocalVideoFlow(private val source: Flow<Result<List<LocalVideo>>>) : Flow<Result<List<LocalVideo>>> {
    override suspend fun collect(collector: FlowCollector<Result<List<LocalVideo>>>) {
        // Each collect starts its own collection of the source. Because emission happens inside
        // it, a slow collector also holds back the source.
        source.collect { result ->
            val mapped = when (result) {
                is Result.Success -> Result.Success(result.value)
                is Result.Error -> result
            }
            collector.emit(mapped)
        }
    }
}
