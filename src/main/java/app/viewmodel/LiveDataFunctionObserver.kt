/*
 * Wraps a lambda as a LiveData Observer that passes each value to it. Equality and hashing go by
 * the wrapped function, so two wrappers around the same lambda compare equal and share a hash.
 */
package app.viewmodel

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LiveDataFunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        return (other is Observer<*>) && (other is FunctionAdapter) && function == other.functionDelegate
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
