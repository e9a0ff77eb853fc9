/*
 * Adapts a ShowAlbumDetailCombiner into a LiveData Observer that passes each value straight to it,
 * with equality and hash taken from that combiner.
 */
package app.viewmodel

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 値が変化したときに function を呼び出す Observer。equals と hashCode は function で比較する。
 */
internal class ShowAlbumDetailCombinerObserver(val function: ShowAlbumDetailCombiner) : Observer<Any?>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        // Equal to any Observer that is also a FunctionAdapter with an equal delegate, not only to
        // this class.
        return (other is Observer<*>) && (other is FunctionAdapter) && function == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }
}
