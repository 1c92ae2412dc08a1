/*
 * Provides property delegates whose values live in StateStore rather than in the owning object.
 * The provider runs once per declaration: it derives a key from the property name and the owner,
 * and registers any change listener. Reads and writes then go through the store by that key.
 */
package state.store

import kotlin.properties.PropertyDelegateProvider
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

object StateDelegates {
    fun <T> stateProperty(
        initialValue: T,
        onChanged: ((T) -> Unit)? = null
    ): PropertyDelegateProvider<Any?, ReadWriteProperty<Any?, T>> =
        PropertyDelegateProvider { thisRef: Any?, property: KProperty<*> ->
            StateDelegate(property, thisRef, onChanged, initialValue)
        }

    /**
     * Shorthand for a nullable state property that starts as null.
     */
    fun <T> defaultStateProperty(onChanged: ((T?) -> Unit)? = null) =
        stateProperty<T?>(initialValue = null, onChanged = onChanged)

    private class StateDelegate<T>(
        property: KProperty<*>,
        thisRef: Any?,
        onChanged: ((T) -> Unit)?,
        private val defaultValue: T
    ) : ReadWriteProperty<Any?, T> {
        // The key is fixed when the delegate is created, so the thisRef later passed to getValue
        // and setValue is not used.
        private val key = StateKeys.keyFor(property.name, thisRef)

        init {
            if (onChanged != null) {
                StateStore.addListener<T>(key, onChanged)
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Any?, property: KProperty<*>): T {
            // An absent or null stored value returns the initial value, so storing null reads back
            // as the default.
            return StateStore.getValue(key) ?: defaultValue
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            StateStore.setValue(key, value)
        }
    }
}
