/*
 * Skips values while the predicate returns true, then forwards the first failing value and every
 * later one downstream.
 */
package flow.ops

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class DropWhileCollector<T>(
    @JvmField val switch: Ref.BooleanRef,
    @JvmField val downstream: FlowCollector<T>,
    @JvmField val predicate: suspend (T) -> Boolean
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        when {
            // Once the shared switch is set, the predicate is no longer called for any later
            // value.
            !switch.element && predicate(value) -> Unit
            else -> {
                if (!switch.element) {
                    switch.element = true
                }
                downstream.emit(value)
            }
        }
    }
}
