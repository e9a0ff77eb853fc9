/*
 * Adapts a MusicStoreAlbumDetailStatusMerger into a LiveData Observer that forwards each value to
 * it. Equality and hashing use the wrapped function, so two wrappers of the same merger count as
 * equal.
 */
package app.viewmodel

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class MusicStoreAlbumDetailStatusMergerObserver(private val function: MusicStoreAlbumDetailStatusMerger) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> =
        function

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }
}
