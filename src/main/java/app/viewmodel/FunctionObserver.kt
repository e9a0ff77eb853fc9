/*
 * Wraps a plain function as a LiveData Observer that compares equal to, and hashes like, any
 * wrapper around an equal function.
 */
package app.viewmodel

import androidx.lifecycle.Observer

internal class FunctionObserver<T>(
    private val function: (T) -> Unit
) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }

    // 同じ関数を包むオブザーバーは等しいとみなす
    override fun equals(other: Any?): Boolean =
        other is FunctionObserver<*> && function == other.function

    override fun hashCode(): Int = function.hashCode()
}
