package com.vk.core.util

object LazyUtils {
    /**
     * There is no locking, so the initializer may run more than once if several threads read it
     * first.
     */
    @JvmStatic
    fun <T : Any?> lazyNone(initializer: () -> T): Lazy<T> = lazy(mode = LazyThreadSafetyMode.NONE, initializer)

    /** The initializer runs once, whichever thread reads the value first. */
    @JvmStatic
    fun <T : Any?> createLazy(initializer: () -> T): Lazy<T> = lazy(initializer)
}
