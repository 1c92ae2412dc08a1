package app.delegate

import java.lang.ref.WeakReference
import kotlin.reflect.KProperty

/**
 * Holds its value through a weak reference; reading it before it is set, or after the value is
 * gone, throws.
 */
internal class WeakReferenceProperty<T : Any> : PropertyDelegate<Any, T> {

    private var reference: WeakReference<T>? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        return reference?.get()
            ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        reference = WeakReference(value)
    }
}
