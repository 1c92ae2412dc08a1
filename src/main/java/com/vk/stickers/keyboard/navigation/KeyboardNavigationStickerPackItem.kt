/*
 * Immutable navigation entry for one sticker pack. The not-viewed and selected flags change only
 * by returning copies, so items compare by value.
 */
package com.vk.stickers.keyboard.navigation

import com.vk.dto.stickers.StickerStockItem

data class KeyboardNavigationStickerPackItem(
    override val pack: StickerStockItem,
    override val hasNotViewed: Boolean = false,
    val selected: Boolean = false
) : KeyboardNavigationPackItem() {

    fun hasNotViewed(): Boolean = hasNotViewed
    override fun withNotViewed(notViewed: Boolean): KeyboardNavigationPackItem = copy(hasNotViewed = notViewed)
    override fun withSelected(selected: Boolean): KeyboardNavigationItem = copy(selected = selected)
    override fun isSelected(): Boolean = selected

}
