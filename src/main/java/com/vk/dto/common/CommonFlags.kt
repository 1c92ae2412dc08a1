/*
 * Global mutable flags and a timeout; isDebug always returns false.
 */
package com.vk.dto.common

object CommonFlags {

    val isDebug
        get() = false

    @JvmField var enabled = false
    @JvmField var timeoutMs = 10_000L
}
