/*
 * Holds one value per thread: each thread runs the initializer on its first get and keeps its own
 * result.
 */
package com.vk.elsalio.utils

/**
 * Same as lazy but initialized by thread.
 */
internal class ThreadLocalLazy<T : Any>(private val initializer: () -> T) : LazyValue<T> {

    private val threadLocalValue = object : ThreadLocal<T>() {

        override fun initialValue(): T {
            return initializer()
        }
    }

    override fun get(): T {
        return threadLocalValue.get()
    }
}
