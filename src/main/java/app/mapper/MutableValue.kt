package app.mapper

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property delegate holding a value, seeded with [value]. */
class MutableValue<T>(private var value: T) : ReadWriteProperty<Any?, T> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }
}
