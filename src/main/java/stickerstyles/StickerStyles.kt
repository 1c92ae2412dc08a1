package stickerstyles

import app.stickers.events.StockItemSelected
import com.vk.dto.stickers.StickerStockItem
import stickerstore.StickersRepository
import app.stickers.events.events

/** Finds the style of a pack that is in use. */
class StickerStyleResolver(private val repository: StickersRepository) {
    /**
     * The pack's active style (its own styles, or its base pack's), else the pack itself; with
     * [changePreviews] false a pack in use is kept as it is.
     */
    fun resolve(item: StickerStockItem, changePreviews: Boolean): StickerStockItem {
        if (item.isActive && !changePreviews) return item
        val base = item.parentPackId?.let(repository::getStockItem) ?: item
        return (base.childPackIds + base.id).mapNotNull(repository::getStockItem).firstOrNull { it.isActive } ?: item
    }
}

/** Opens a sticker pack: the pack is announced on the sticker event bus. */
class StickerStockOpener(private val repository: StickersRepository) {
    fun open(item: StickerStockItem) {
        events.accept(StockItemSelected(repository.getStockItem(item.id) ?: item))
    }
}
