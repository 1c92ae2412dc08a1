package com.vk.stickers.details.selector

import com.vk.dto.stickers.StickerStockItem

/** The sticker packs the style selector reads and changes. */
interface CommonButtonImpl {
    fun isOwned(item: StickerStockItem?): Boolean

    fun getStockItem(id: Int): StickerStockItem?

    fun select(item: StickerStockItem?)

    fun toggleStyle(item: StickerStockItem?, selected: Boolean)
}
