/*
 * Delegates to a shared flow, wrapping each collector with the given block; the replay cache is
 * read straight from the shared flow.
 */
package flow.ops

internal class SubscribedFlow<T>(
    @JvmField val sharedFlow: SharedFlowImpl<T>,
    @JvmField val collectBlock: suspend FlowCollector<T>.() -> Unit
) : SharedFlow<T> {

    override val replayCache get() = sharedFlow.replayCache

    override suspend fun collect(
        collector: FlowCollector<T>
    ): Nothing = sharedFlow.collect(SubscribedFlowCollector(collector, collectBlock))
}
