/*
 * Builds a lazy value that is initialized separately on each reading thread.
 */
package com.vk.core.util

internal object LazyFactory {

    @JvmStatic
    fun <T> threadLocalLazy(initializer: () -> T): LazyValue<T> {
        return ThreadLocalLazy(initializer)
    }
}
