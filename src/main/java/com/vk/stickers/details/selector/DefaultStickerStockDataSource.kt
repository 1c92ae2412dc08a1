/*
 * Implements StickerStockDataSource over a single StickersRepository. Lookups and purchase checks
 * go straight to the repository. Style resolution and opening go through a resolver and an opener
 * that are built on the same repository.
 */
package com.vk.stickers.details.selector

import com.vk.dto.stickers.StickerStockItem
import stickerstore.StickersRepository
import stickerstyles.StickerStockOpener
import stickerstyles.StickerStyleResolver

class DefaultStickerStockDataSource(private val stockSource: StickersRepository) : StickerStockDataSource {

    private val styleResolver = StickerStyleResolver(stockSource)
    private val actionHandler = StickerStockOpener(stockSource)

    override fun getStockItem(styleId: Int) = stockSource.getStockItem(styleId)

    override fun isPurchased(item: StickerStockItem): Boolean = stockSource.isPurchased(item)

    override fun resolveStyle(item: StickerStockItem, changePreviews: Boolean): StickerStockItem =
        styleResolver.resolve(item, changePreviews)

    override fun openItem(item: StickerStockItem) {
        actionHandler.open(item)
    }
}
