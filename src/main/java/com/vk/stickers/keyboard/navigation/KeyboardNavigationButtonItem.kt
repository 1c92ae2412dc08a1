/*
 * Navigation entry for a fixed button. Its id is the button's own id, and selection changes
 * produce a copy.
 */
package com.vk.stickers.keyboard.navigation

data class KeyboardNavigationButtonItem(val button: KeyboardNavigationButton, val selected: Boolean = false) : KeyboardNavigationItem() {

    override fun withSelected(selected: Boolean): KeyboardNavigationItem = copy(selected = selected)
    override fun getButtonId(): Int = button.id
    override fun isSelected(): Boolean = selected

}
