/*
 * Wraps an AlbumDetailStatusCombiner as a LiveData Observer that forwards each change to it, with
 * equality and hash taken from the wrapped function.
 */
package app.viewmodel

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class AlbumDetailStatusCombinerObserver(private val function: AlbumDetailStatusCombiner) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(p0: Any?) {
        function.invoke(p0)
    }

    override fun getFunctionDelegate() = function

    /**
     * Two wrappers around equal functions compare equal, so they count as the same observer.
     */
    override fun equals(other: Any?) = other is Observer<*> &&
            other is FunctionAdapter &&
            this.getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode() = function.hashCode()
}
