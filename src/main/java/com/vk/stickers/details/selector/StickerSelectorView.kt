/*
 * Contract for the sticker selector screen: an MVP view that also provides a sticker list and
 * handles refresh, preview and buy.
 */
package com.vk.stickers.details.selector

import com.vk.dto.stickers.StickerStockItem
import mvp.MvpView
import app.stickers.adapter.StickerListProvider

interface StickerSelectorView : MvpView, StickerListProvider {

    fun refresh()
    fun openPreview(stickerItem:StickerStockItem)
    fun onBuyClicked(stickerItem: StickerStockItem)
}
