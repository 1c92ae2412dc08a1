package com.vk.stickers.keyboard.navigation

import com.vk.dto.stickers.StickerStockItem

/**
 * Group button for prirozo packs. Its button id is pack.id, as for any pack item, so it follows that
 * pack.
 */
internal data class KeyboardNavigationPrirozoGroupItem(
    override val pack: StickerStockItem,
    override val hasNotViewed: Boolean,
    val selected: Boolean,
    val packs: List<StickerStockItem>,
    val selectedPack: StickerStockItem
) : KeyboardNavigationPackItem() {

    /**
     * copy keeps packs and selectedPack; only the flag changes.
     */
    override fun withSelected(selected: Boolean): KeyboardNavigationItem {
        return copy(selected = selected)
    }

    override fun isSelected(): Boolean =
        selected

    override fun withNotViewed(hasNotViewed: Boolean): KeyboardNavigationPackItem {
        return copy(hasNotViewed = hasNotViewed)
    }

}
