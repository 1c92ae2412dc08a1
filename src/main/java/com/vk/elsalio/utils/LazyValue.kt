/*
 * Lets a single-method value source act as a read-only property delegate.
 */
package com.vk.elsalio.utils

import kotlin.reflect.KProperty

internal fun interface LazyValue<out T> {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T =
        get()

    fun get(): T
}
