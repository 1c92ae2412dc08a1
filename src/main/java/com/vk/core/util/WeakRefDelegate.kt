/*
 * Holds a value only weakly, so a delegated property reads null once the value has been garbage
 * collected.
 */
package com.vk.core.util

import java.lang.ref.WeakReference
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class WeakRefDelegate<T>(t: T) : ReadOnlyProperty<Any?, T?> {

    private val reference: WeakReference<T> = WeakReference(t)

    override fun getValue(thisRef: Any?, property: KProperty<*>) = reference.get()

}
