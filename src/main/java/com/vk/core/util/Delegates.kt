package com.vk.core.util

import kotlin.reflect.KProperty

object Delegates {
    /**
     * Creates a lazily initialized value delegate that can be reset or destroyed.
     *
     * @param initializer Lambda used by value delegate to initialize value on [get] access.
     * @return [ResettableLazy] delegate that manages lazy initialization.
     */
    @JvmStatic
    fun <T> resettableLazy(initializer: () -> T): ResettableLazy<T> =
        ResettableLazyImpl(initializer)

    /**
     * Creates a lazily initialized value delegate bound to [key].
     *
     * @param key Key passed to [SessionProviderCallback].
     * @param initializer Lambda used by value delegate to initialize value on lazy access.
     * @return [ResettableLazy] delegate that manages lazy initialization.
     */
    @JvmStatic
    fun <T> resettableLazyWithKey(
        key: Any? = null,
        initializer: () -> T
    ): ResettableLazy<T> =
        SessionProviderCallback(key, initializer)

    /**
     * This lets a ResettableLazy back a property with "by".
     */
    @JvmStatic
    inline operator fun <T> ResettableLazy<T>.getValue(thisRef: Any?, property: KProperty<*>) =
        get()
}
