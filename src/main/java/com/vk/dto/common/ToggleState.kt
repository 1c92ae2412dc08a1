/*
 * Holds one global mutable switch, off until something sets it.
 */
package com.vk.dto.common

object ToggleState {
    @JvmStatic
    var enabled = false
}
