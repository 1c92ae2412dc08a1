/*
 * Builds a value lazily on get and caches it. reset clears the value for rebuilding. destroy
 * clears it and makes get throw, with the stack of the destroy call as cause, until reset is
 * called.
 */
package com.vk.core.util

open class ResettableLazyImpl<T>(val initializer: () -> T) : ResettableLazy<T> {

    override fun isInitialized(): Boolean = value != null

    private var value: T? = null
    private var destroyedCause: Throwable? = null

    override fun reset() {
        value = null
        destroyedCause = null
    }

    override fun destroy() {
        value = null
        destroyedCause = Throwable()
    }

    override fun get(): T {
        if (destroyedCause != null) {
            throw IllegalStateException("Provider value was destroyed!", destroyedCause)
        }
        // Null marks the value as not built, so an initializer that returns null reruns on every
        // get and isInitialized stays false.
        if (value == null) {
            value = initializer()
        }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }
}
