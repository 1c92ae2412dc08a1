package com.vk.stickers.keyboard.navigation

/**
* Кнопка обновления списка стикеров
**/
data class KeyboardRefreshButtonItem(
    val isLoading: Boolean,
    val selected: Boolean = false
) : KeyboardNavigationItem() {
    // Fixed id of the refresh button
    override fun getButtonId(): Int {
        // Constant, so every refresh item counts as one button whatever isLoading is.
        return -1000
    }

    override fun isSelected(): Boolean =
        selected

    override fun withSelected(selected: Boolean): KeyboardNavigationItem {
        return copy(selected = selected)
    }
}
