/*
 * Abstraction for looking up stock packs by style id, checking purchases, resolving styles and
 * opening a pack.
 */
package com.vk.stickers.details.selector

import com.vk.dto.stickers.StickerStockItem

interface StickerStockDataSource {

    fun isPurchased(item: StickerStockItem): Boolean

    fun getStockItem(styleId: Int): StickerStockItem?

    fun resolveStyle(item: StickerStockItem, changePreviews: Boolean): StickerStockItem

    fun openItem(item: StickerStockItem)
}
