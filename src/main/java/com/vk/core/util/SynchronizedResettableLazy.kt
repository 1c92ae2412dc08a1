/*
 * Computes a value once under a lock and serves it from a volatile field after that; reset makes
 * the next get compute it again. A sentinel marks the unset state, so null can be cached. A
 * non-null error makes get throw IllegalStateException.
 */
package com.vk.core.util

internal class SynchronizedResettableLazy<T>(lock: Any?, private val initializer: () -> T) : ResettableProvider<T> {
    companion object {
        private val UNINITIALIZED = Any()
    }

    /**
     * A null lock falls back to this instance.
     */
    private val lock: Any = lock ?: this

    @Volatile
    private var value: Any? = UNINITIALIZED

    @Volatile
    private var error: Throwable? = null

    /**
     * @throws IllegalStateException if value has been destroyed
     */
    override fun get(): T {
        if (error != null) {
            throw IllegalStateException("Provider value was destroyed!", error)
        }
        val _v1 = value
        if (_v1 !== UNINITIALIZED) {
            @Suppress("UNCHECKED_CAST")
            return _v1 as T
        }

        return synchronized(lock) {
            val _v2 = value
            if (_v2 !== UNINITIALIZED) {
                @Suppress("UNCHECKED_CAST")
                _v2 as T
            } else {
                // If the initializer throws, value stays UNINITIALIZED and the next get retries.
                val typedValue = initializer()
                value = typedValue
                typedValue
            }
        }
    }

    override fun reset() {
        value = UNINITIALIZED
        error = null
    }
}
