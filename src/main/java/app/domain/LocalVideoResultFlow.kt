/*
 * Re-emits each video list result from the wrapped flow. An Error is passed through as the same
 * object, and a Success is rewrapped in a new Result.Success that holds the same list.
 */
package app.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.Result

class LocalVideoResultFlow(
    private val upstream: Flow<Result<List<LocalVideo>>>,
) : Flow<Result<List<LocalVideo>>> {
    suspend override fun collect(collector: FlowCollector<Result<List<LocalVideo>>>) {
        upstream.collect(
            object : FlowCollector<Result<List<LocalVideo>>> {
                suspend override fun emit(value: Result<List<LocalVideo>>) {
                    collector.emit(
                        when (value) {
                            is Result.Error -> value
                            is Result.Success -> Result.Success(value.value)
                        }
                    )
                }
            }
        )
    }
}
