package com.vk.core.ui.tracking

import com.vk.stat.scheme.SchemeStat

/**
 * Registered through UiTracking.addTypeProvider. Both getters may return null.
 */
interface TypeProvider {
    /**
     * Значение `from_item` события
     */
    fun getFromItem(): SchemeStat.TypeBackgroundItem.Item?

    /**
     * Значение `to_item` события
     */
    fun getToItem(): SchemeStat.TypeBackgroundItem.Item?
}
