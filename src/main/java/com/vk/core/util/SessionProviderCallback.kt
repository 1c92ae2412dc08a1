package com.vk.core.util

/**
 * A [ResettableLazy] bound to a key; the value is initialized lazily like [ResettableLazyImpl].
 */
internal class SessionProviderCallback<T>(
    val key: Any?,
    initializer: () -> T
) : ResettableLazyImpl<T>(initializer)
