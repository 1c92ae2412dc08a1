/*
 * Supplies a theme resource id.
 */
package com.vk.core.ui.themes

interface ThemeIdProvider {
    fun getThemeId(): Int
}
