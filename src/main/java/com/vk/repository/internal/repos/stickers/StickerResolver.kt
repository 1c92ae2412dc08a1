/*
 * Answers questions about sticker stock items against a StickerStore. It can pick the active pack
 * that stands in for an item, decide whether an item is available, and check whether a sticker id
 * is known. It follows parent and child pack links by looking each id up through getStockItemById;
 * ids the store does not know are skipped.
 */
package com.vk.repository.internal.repos.stickers

import com.vk.dto.stickers.StickerStockItem
import app.stickers.store.StickerStore

class StickerResolver(private val source: StickerStore) {

    val maxStickers: Int
        get() = if (source.version > 0) source.version else source.selectedIndex

    /**
     * Tries in order: the item itself if active; for a parent pack, its first active child in
     * childPackIds order; otherwise the linked parent if active, else that parent's first active
     * child. Returns null when there is no parent id or no match.
     */
    fun resolveStockItem(item: StickerStockItem): StickerStockItem? {
        if (item.isActive) {
            return item
        } else if (item.isParentPack) {
            return item.childPackIds
                .mapNotNull { source.getStockItemById(it) }
                .firstOrNull { it.isActive }
        }
        val stockItemLinkedId = item.parentPackId ?: return null
        val stockItemLinked = source.getStockItemById(stockItemLinkedId)
        if (stockItemLinked?.isActive == true) {
            return stockItemLinked
        } else {
            return stockItemLinked
                ?.childPackIds
                ?.mapNotNull { source.getStockItemById(it) }
                ?.firstOrNull { it.isActive }
        }
    }

    fun isAvailable(item: StickerStockItem): Boolean {
        return when {
            // An item the source does not contain counts as available; otherwise availability is
            // decided by the linked packs.
            !source.contains(item) -> true
            else -> hasAvailableStock(item)
        }
    }

    fun containsSticker(stickerId: Int): Boolean {
        // Scans the whole sticker list; a null list gives false.
        return source.getStickers()?.find { it.id == stickerId } != null
    }

    fun requestStock(stickerId: Int, callback: (StickerStockItem) -> Unit) {
        // An id the store does not know means the callback is never called.
        source.getStockItemById(stickerId)?.let {
            source.refreshStockItem(it, callback)
        }
    }

    fun hasAvailableStock(item: StickerStockItem): Boolean {
        if (item.isParentPack) {
            // A parent pack is available when at least one known child is available and not yet in
            // the source.
            return item.childPackIds
                .mapNotNull { source.getStockItemById(it) }
                .any { it.isAvailable && !source.contains(it) }
        }
        val stockItemLinkedId = item.parentPackId ?: return false
        val stockItemLinked = source.getStockItemById(stockItemLinkedId)
        return when {
            // If the source reports the linked parent as absent, the item counts as available;
            // otherwise the parent's children are checked as in the parent-pack case.
            !source.contains(stockItemLinked) -> true
            else -> stockItemLinked
                ?.childPackIds
                ?.mapNotNull { source.getStockItemById(it) }
                ?.any { it.isAvailable && !source.contains(it) }
                ?: false
        }
    }
}
