/*
 * Gives each thread its own value, built by initializer on that thread's first get.
 */
package com.vk.core.util

internal class ThreadLocalProvider<T>(val initializer: () -> T) : LazyValue<T> {
    private val threadLocal = object : ThreadLocal<T>() {
        override fun initialValue(): T = initializer()
    }
    override fun get(): T = threadLocal.get()
}
