package com.vk.core.util

/**
 * A Lazy initialization delegate with reset value option.
 */
interface ResettableLazy<out T> {
    /**
     * Returns the value, initializing it on first access
     */
    fun get(): T

    /**
     * This reports whether a value is currently held, not whether get was ever called.
     */
    fun isInitialized(): Boolean

    /**
     * Clears the value so that the next [get] initializes it again
     */
    fun reset()

    /**
     * Destroy the value and prevent future initialization
     */
    fun destroy()
}
