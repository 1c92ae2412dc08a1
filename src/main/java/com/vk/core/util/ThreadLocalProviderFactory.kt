/*
 * Creates LazyValue instances that each hold one separately initialized value per thread.
 */
package com.vk.core.util

object ThreadLocalProviderFactory {
    @JvmStatic
    internal fun <T> create(initializer: () -> T): LazyValue<T> {
        return ThreadLocalProvider(initializer)
    }
}
