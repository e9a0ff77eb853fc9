/*
 * Collects upstream through TakeCollector with a new counter for each collect call, and ends
 * normally when the AbortFlowException thrown belongs to the downstream collector.
 */
package flow.ops

import kotlinx.coroutines.flow.internal.AbortFlowException

internal class TakeFlow<T>(@JvmField val upstream: Flow<T>) : Flow<T> {

    override suspend fun collect(
        collector: FlowCollector<T>
    ) {
        val count = kotlin.jvm.internal.H_2()
        try {
            upstream.collect(TakeCollector(count, collector))
        } catch (e: AbortFlowException) {
            // Only swallow the abort raised for this collector
            if (e.owner !== collector) throw e
        }
    }
}
