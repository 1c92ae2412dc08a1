package com.vk.core.util

/**
 * Makes the lazy providers that formatters hold for their helpers.
 */
object ProviderFactory {
    /** The value is made by initializer on first access and kept. */
    fun <T> createProvider(initializer: () -> T): Lazy<T> = lazy(initializer)
}
