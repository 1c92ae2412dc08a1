/*
 * Holds a value set through setValue and throws IllegalStateException on any read while it is
 * null, including after null is assigned.
 */
package app.delegate

import kotlin.reflect.KProperty

internal class NotNullProperty<T : Any?> : PropertyDelegate<Any, T> {

    private var value: T? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        if (value == null) {
            throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }
        return value!!
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        this.value = value
    }
}
