package z01

import app.stickers.store.StickerStore
import com.vk.dto.stickers.StickerStockItem

/**
 * Changes which sticker packs of [storage] are in use.
 */
class StorageAdapter(private val storage: StickerStore) {
    /** Turns [pack] on or off; false when it already was. */
    fun setActive(pack: StickerStockItem, active: Boolean): Boolean {
        val current = storage.resolveStockItem(pack)
        if (current.isActive == active) return false
        storage.toggleStockItem(current, false) { _, _ -> }
        return true
    }

    /** The store keeps packs in the order the server gives, so packs can't be moved by hand. */
    fun move(from: Int, to: Int): Boolean =
        if (from == to) true else throw UnsupportedOperationException("sticker packs keep the server's order")
}
