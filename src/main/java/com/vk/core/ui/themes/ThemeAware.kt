package com.vk.core.ui.themes

/**
 * A view or helper that reapplies its colors when the app theme changes.
 */
interface ThemeAware {
    fun changeTheme()
}
