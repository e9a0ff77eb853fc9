/*
 * Fails on the first emit by throwing the stored throwable, whatever the value.
 */
package flow.ops

import kotlinx.coroutines.flow.FlowCollector

internal class ThrowingCollector(
    @JvmField val throwable: Throwable
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        throw throwable
    }
}
