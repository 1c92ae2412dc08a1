/*
 * Open runtime exception with an optional message and cause, plus a key-expired flag that defaults
 * to false.
 */
package com.vk.music.restriction

open class ResubscribeRequiredException(
    message: String? = null,
    cause: Throwable? = null,
    private val isKeyExpired: Boolean = false
) : RuntimeException(message, cause)
