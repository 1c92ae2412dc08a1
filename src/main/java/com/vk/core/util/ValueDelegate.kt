package com.vk.core.util

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Holds a plain value for a delegated property, starting from the given one.
 */
class ValueDelegate<T>(private var value: T) : ReadWriteProperty<Any?, T> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }
}
