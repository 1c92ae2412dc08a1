/*
 * Stock event that carries a pair of stock items, first and second.
 */
package app.stickers.events

import com.vk.dto.stickers.StickerStockItem

class StockItemPairChanged(
    val first: StickerStockItem,
    val second: StickerStockItem,
) : StickerStockEvent()
