package com.vk.core.util

interface ResettableProvider<T> {
    /**
     * @throws IllegalStateException if value has been destroyed
     */
    fun get(): T

    /**
     * This drops the held value so the next get computes it again.
     */
    fun reset()
}
