/*
 * Wraps a BooleanAndCombiner as a LiveData Observer and passes each changed value to it. Equality
 * and hashCode go by the wrapped function, so two wrappers of the same function compare equal.
 */
package app.viewmodel

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class DelegateObserver(private val function: BooleanAndCombiner) :
    Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> =
        function

    override fun equals(other: Any?): Boolean {
        var z = false
        // Another Observer that is also a FunctionAdapter is equal when its delegate equals
        // function; any other object is unequal.
        if (other is Observer<*> && other is FunctionAdapter) {
            z = function == other.functionDelegate
        }
        return z
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
