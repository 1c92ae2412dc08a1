/*
 * Each read of current invokes lazyProvider, or returns the all-defaults instance when no provider
 * is set.
 */
package com.vk.dto.common

import provider.ValueProvider

object PurchasableHolder {
    val default = object : Purchasable {}

    val current: Purchasable
        get() = lazyProvider?.invoke() ?: default

    var lazyProvider: ValueProvider<out Purchasable>? = null
}
