/*
 * Holds global mutable settings; isDisabledByDefault always reads false.
 */
package com.vk.dto.common

object ConfigDefaults {
    @JvmField
    var timeoutMs: Long = 10000L

    @JvmStatic
    val isDisabledByDefault: Boolean
        get() = false

    @JvmField
    var overridden = false
}
