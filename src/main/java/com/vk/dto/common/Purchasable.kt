/*
 * Every implementer defaults to available with priority 100 unless it overrides these.
 */
package com.vk.dto.common

interface Purchasable {
    val isAvailable: Boolean
        get() = true
    val priority: Int
        get() = 100
}
