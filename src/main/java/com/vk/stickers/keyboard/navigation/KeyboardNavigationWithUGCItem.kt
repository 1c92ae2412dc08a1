/*
 * Navigation button for one UGC sticker pack model with not-viewed and selected flags;
 * withSelected returns a data-class copy, and the button id is a fixed constant.
 */
package com.vk.stickers.keyboard.navigation

import app.norrolia.NorroLiaPackModel

data class KeyboardNavigationWithUGCItem(
    val ugcPack: NorroLiaPackModel,
    val hasNotViewed: Boolean = false,
    val selected: Boolean = false
) : KeyboardNavigationItem() {

    // Fixed id of the UGC stickers button
    override fun getButtonId(): Int {
        return -7
    }

    override fun withSelected(selected: Boolean): KeyboardNavigationWithUGCItem {
        return copy(selected = selected)
    }

    override fun isSelected(): Boolean = selected
}
