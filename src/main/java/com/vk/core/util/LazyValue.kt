/*
 * Lets any source with get() serve as a Kotlin by-delegate.
 */
package com.vk.core.util

import kotlin.reflect.KProperty

internal interface LazyValue<T> {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = get()

    fun get(): T
}
