/*
 * Base for navigation buttons tied to a sticker pack: the pack's id serves as the button id, and
 * subclasses handle the not-viewed flag.
 */
package com.vk.stickers.keyboard.navigation

import com.vk.dto.stickers.StickerStockItem

abstract class KeyboardNavigationPackItem : KeyboardNavigationItem() {
    abstract val pack: StickerStockItem
    abstract val hasNotViewed: Boolean

    abstract fun withNotViewed(hasNotViewed: Boolean): KeyboardNavigationPackItem

    override fun getButtonId(): Int {
        return pack.id
    }
}
