/*
 * Sealed family of unchecked errors, each kind carrying a message and an integer code. Kotlin's
 * `when` can cover the subclasses exhaustively. The code is private in the base class, and the
 * data subclasses expose their own copy.
 */
package com.vk.core.dynamic_loader

sealed class DynamicException(override val message: String?, private val code: Int) : RuntimeException("Message: $message | Code: $code") {
    /**
     * Queuing always has a null message and code 0, so any two Queuing instances compare equal and
     * share hash 0.
     */
    class Queuing protected constructor() : DynamicException(null, 0) {
        override val message: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Queuing) return false
            return message == other.message
        }

        override fun hashCode(): Int = message?.hashCode() ?: 0

        override fun toString(): String = "Queuing(message=$message)"
    }
    data class Unknown(override val message: String, val code: Int) : DynamicException(message, code)
    data class Storage(override val message: String, val code: Int) : DynamicException(message, code)
    data class Network(override val message: String, val code: Int) : DynamicException(message, code)
    data class GooglePlay(override val message: String, val code: Int) : DynamicException(message, code)
    data class Session(override val message: String, val code: Int) : DynamicException(message, code)
    /**
     * Cancellation takes no code from its caller and always passes -1 to the base class.
     */
    data class Cancellation(override val message: String) : DynamicException(message, -1)
}
