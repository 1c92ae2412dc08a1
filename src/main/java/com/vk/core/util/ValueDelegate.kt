package com.vk.core.util

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Holds a plain value for a delegated property, starting from the given one (null when none is
 * given).
 */
class ValueDelegate<T>(private var value: T) : ReadWriteProperty<Any?, T> {

    @Suppress("UNCHECKED_CAST")
    constructor() : this(null as T)

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }
}
