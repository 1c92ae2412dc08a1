package com.vk.mvi.core

/**
 * Write side of ValueSource; each update chooses whether subscribers are notified.
 */
interface MutableStateStore<T> : ValueSource<T> {

    /**
     * Sets a new value and passes it to subscribers.
     *
     * @param newValue new value
     * @param isSilent if true, the value is kept without notifying subscribers.
     */
    fun update(newValue: T, isSilent: Boolean = false)

}
