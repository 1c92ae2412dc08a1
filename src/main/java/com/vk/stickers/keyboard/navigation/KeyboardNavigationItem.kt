/*
 * Sealed base for navigation entries. The adapter item id comes from each subtype's button id, and
 * selection changes return a new item.
 */
package com.vk.stickers.keyboard.navigation

import recycler.AdapterItem

sealed class KeyboardNavigationItem : AdapterItem {

    abstract fun getButtonId(): Int
    abstract fun isSelected(): Boolean
    abstract fun withSelected(selected: Boolean): KeyboardNavigationItem

    override fun getItemId(): Int = getButtonId()

}
