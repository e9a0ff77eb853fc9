/*
 * Property delegate whose value is tied to a fragment's view. Once the fragment is created, each
 * new view lifecycle gets a ClearOnDestroyObserver, which nulls the value when that view is
 * destroyed.
 */
package app.di3

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class AutoClearedValue<T>(private val fragment: Fragment) :
    ReadWriteProperty<Fragment, T> {
    internal var value: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // Null emissions, when no view exists, are skipped. Each recreated view registers
                // its own observer.
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
                    viewLifecycleOwner?.lifecycle?.addObserver(ClearOnDestroyObserver(this@AutoClearedValue))
                }
            }
        })
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // Throws IllegalStateException if read before it is set or after it has been cleared.
        return checkNotNull(value) { "should never call auto-cleared-value get when it might not be available" }
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
    }
}
