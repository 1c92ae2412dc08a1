/*
 * A property delegate that reads a fragment argument by key on first access and caches it; it
 * falls back to defaultValue and throws when both are null.
 */
package com.vk.extensions

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

internal class FragmentArgumentDelegate<T> (
    private val key: String,
    private val defaultValue: T?
) {
    private var cachedValue: T? = null

    @Suppress("UNCHECKED_CAST")
    operator fun getValue(fragment: Fragment, property: KProperty<*>): T {
        if (cachedValue != null) {
            return cachedValue!!
        }
        cachedValue = fragment.arguments?.get(key) as T? ?: defaultValue ?: error("Default property must be not null")
        return cachedValue!!
    }
}
