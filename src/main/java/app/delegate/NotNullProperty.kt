package app.delegate

import kotlin.reflect.KProperty as k_2

internal class NotNullProperty<T : Any?> : PropertyDelegate<Any, T> {

    private var value: T? = null

    override fun getValue(thisRef: Any, property: k_2<*>): T {
        // A stored null also counts as unset, so setting null makes later reads throw.
        if (value == null) {
            throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }
        return value!!
    }

    override fun setValue(thisRef: Any, property: k_2<*>, value: T) {
        this.value = value
    }
}
