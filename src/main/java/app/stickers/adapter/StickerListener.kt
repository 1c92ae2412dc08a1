package app.stickers.adapter

import com.vk.dto.stickers.StickerStockItem

/**
 * Clicks from the rows of the sticker pack screen's list.
 */
interface StickerListener {
    /** The pack row's action button. */
    fun onPackClick(pack: StickerStockItem)

    /** The pack row's wishlist button. */
    fun onPackLongClick(pack: StickerStockItem)
}
