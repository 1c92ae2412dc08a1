/*
 * Wraps a possibly null value: empty holds null, of holds the given value, and equality compares
 * value.
 */
package com.vk.core.util

data class Optional<T>(val value: T?) {

    companion object {
        fun <T> empty(): Optional<T> {
            return Optional(null as T?)
        }

        fun <T> of(value: T): Optional<T> {
            return Optional(value)
        }
    }
}
