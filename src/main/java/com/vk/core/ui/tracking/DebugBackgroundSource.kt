/*
 * Supplies a from item and a to item of SchemeStat background item type.
 */
package com.vk.core.ui.tracking

import com.vk.stat.scheme.SchemeStat

interface DebugBackgroundSource {
    fun getFromItem(): SchemeStat.TypeBackgroundItem.Item
    fun getToItem(): SchemeStat.TypeBackgroundItem.Item
}
