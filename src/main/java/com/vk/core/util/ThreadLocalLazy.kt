/*
 * Each thread runs the initializer on its first get and keeps its own result after that.
 */
package com.vk.core.util

internal class ThreadLocalLazy<T>(private val initializer: () -> T) : LazyValue<T> {
    private val threadLocal: ThreadLocal<T> = object : ThreadLocal<T>() {
        override fun initialValue(): T = initializer()
    }

    override fun get(): T = threadLocal.get()
}
