package com.vk.superapp.browser.ui

/**
 * The base class for a value that is loaded again while it is not ready.
 *
 * @param T The type of the value to be contained in the holder.
 * @property maxRetries The number of loads after which the holder is no longer pending.
 */
abstract class RetryableValueHolder<T : CommonButtonImpl>(val maxRetries: Int) : AsyncValue<T> {
    val lock = Any()

    var _value: T? = null

    var retryCount = 0

    /**
     * Pending while there is no value yet, or while the value is not ready and fewer than
     * maxRetries loads have run. With maxRetries 3, the third load ends pending.
     */
    override val isPending: Boolean
        get() = synchronized(lock) {
            _value?.let { value -> !value.isReady && retryCount < maxRetries } ?: true
        }

    @Suppress("UNCHECKED_CAST")
    override fun value(): T = synchronized(lock) { _value } as T
}
