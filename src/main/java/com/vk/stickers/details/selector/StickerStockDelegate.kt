/*
 * Adapts a StickerStore to CommonButtonImpl. Ownership checks and id lookups go straight to the
 * store, selection goes to a StickerStoreHelper, and style toggles go to a
 * StockItemSelectionHelper, both built on the same store.
 */
package com.vk.stickers.details.selector

import com.vk.dto.stickers.StickerStockItem
import app.stickers.store.StickerStore
import p60.StickerStoreHelper
import p60.StockItemSelectionHelper

class StickerStockDelegate(val repository: StickerStore) : CommonButtonImpl {

    private val selectionHelper = StockItemSelectionHelper(repository)
    private val storeHelper = StickerStoreHelper(repository)

    /**
     * A null item is never owned.
     */
    override fun isOwned(item: StickerStockItem?) = item != null && repository.contains(item)

    override fun getStockItem(id: Int) = repository.getStockItemById(id)

    override fun select(item: StickerStockItem?) {
        storeHelper.select(item)
    }

    override fun toggleStyle(item: StickerStockItem?, selected: Boolean) = selectionHelper.toggleStyle(item, selected)

}
