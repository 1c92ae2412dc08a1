/*
 * Stock event that carries the single stock item that was selected.
 */
package app.stickers.events

import com.vk.dto.stickers.StickerStockItem

class StockItemSelected(val stockItem: StickerStockItem) : StickerStockEvent()
