package p60

import app.stickers.store.StickerStore
import com.vk.dto.stickers.StickerStockItem

/** Selects packs in [store]. */
class StickerStoreHelper(private val store: StickerStore) {
    fun select(item: StickerStockItem?) {
        item?.let { store.selectStockItem(store.resolveStockItem(it)) }
    }
}

/** Turns the styles of packs in [store] on and off. */
class StockItemSelectionHelper(private val store: StickerStore) {
    fun toggleStyle(item: StickerStockItem?, selected: Boolean) {
        val current = item?.let(store::resolveStockItem) ?: return
        if (current.isActive != selected) store.toggleStockItem(current, false) { _, _ -> }
    }
}
