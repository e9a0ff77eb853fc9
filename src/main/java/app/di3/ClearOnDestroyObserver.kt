/*
 * Nulls the holder's value at the observed lifecycle's onDestroy, so later delegate reads throw
 * until a new value is set.
 */
package app.di3

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class ClearOnDestroyObserver<T>(private val holder: AutoClearedValue<T>) :
    DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        holder.value = null
    }
}
