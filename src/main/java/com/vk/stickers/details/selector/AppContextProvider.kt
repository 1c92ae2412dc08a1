package com.vk.stickers.details.selector

import com.vk.dto.stickers.StickerItem
import com.vk.dto.stickers.StickerStockItem

/**
 * The presenter of the pack style selector: the pack chosen, its styles and the stickers of the
 * style shown.
 */
interface AppContextProvider {
    fun subscribeEvents()

    fun onResume()

    fun selectStyle(item: StickerStockItem)

    fun onPackSelected(item: StickerStockItem)

    fun getStickerItems(): List<StickerItem>

    fun indexOfSticker(item: StickerItem): Int

    fun onDestroy() {}
}
