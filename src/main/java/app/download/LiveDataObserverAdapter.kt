/*
 * Adapts a MediatorCombiner or a plain function to a LiveData Observer that forwards each changed
 * value to the wrapped target. Equality requires the other object to be both an Observer and a
 * FunctionAdapter whose delegate equals this target, and hashCode is the target's, so adapters
 * around the same target match.
 */
package app.download

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// mode 0 wraps a MediatorCombiner, mode 1 any other callback
internal class LiveDataObserverAdapter private constructor(
    private val mode: Int,
    private val target: Any,
) : Observer<Any?>,
    FunctionAdapter {

    constructor(function: (Any?) -> Unit) : this(1, function)

    constructor(combiner: MediatorCombiner) : this(0, combiner)

    override fun equals(other: Any?): Boolean {
        val delegate = (other as? FunctionAdapter)?.functionDelegate
        return other is Observer<*> && other is FunctionAdapter &&
            (if (mode == 0) target == delegate else target == delegate)
    }

    override fun getFunctionDelegate(): Function<*> =
        if (mode == 0) target as MediatorCombiner else target as Function<*>

    override fun hashCode(): Int {
        return if (mode == 0) target.hashCode() else target.hashCode()
    }

    /**
     * The mode fixed by the constructor picks the cast, and the value is passed on unchanged.
     */
    override fun onChanged(p: Any?) {
        if (mode == 0) {
            val combiner = target as MediatorCombiner
            combiner.invoke(p)
        } else {
            val callback = target as (Any?) -> Unit
            callback.invoke(p)
        }
    }
}
