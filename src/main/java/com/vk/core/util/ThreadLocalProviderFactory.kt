package com.vk.core.util

object ThreadLocalProviderFactory {
    @JvmStatic
    fun <T> create(initializer: () -> T): LazyValue<T> {
        // Each call creates a separate provider with its own per-thread values.
        return ThreadLocalProvider(initializer)
    }
}
