/*
 * Contract for roulette data: a progress value, items by position, a count, and setting and
 * refreshing the items.
 */
package com.vk.stickers.roulette.roulett_view

import app.callback.Callback
import com.vk.dto.stickers.StickerStockItem

interface RouletteDataSource: Callback {
    fun getProgress(): Float

    fun getItem(position: Int): StickerStockItem?
    fun setItems(newItems: List<StickerStockItem>)
    fun refresh()
    fun getCount(): Int
}
