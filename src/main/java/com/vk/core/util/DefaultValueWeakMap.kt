package com.vk.core.util

import java.util.WeakHashMap

/**
 * [WeakHashMap] implementation with default value.
 *
 * @param defaultValue default value to be returned if mapping value for particular key does't exist
 *
 */
class DefaultValueWeakMap<K, V>(
    private val defaultValue: V
) : WeakHashMap<K, V>() {
    @Suppress("UNCHECKED_CAST")
    override fun get(key: K) = super.get(key) ?: defaultValue
}
