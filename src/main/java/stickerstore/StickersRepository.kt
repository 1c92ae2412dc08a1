package stickerstore

import com.vk.dto.stickers.StickerStockItem

/** The sticker packs the pack screens look up: a pack by id, and whether the user bought one. */
interface StickersRepository {
    fun getStockItem(id: Int): StickerStockItem?

    fun isPurchased(item: StickerStockItem): Boolean
}
