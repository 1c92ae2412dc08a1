/*
 * Pairs a light and a dark theme, with a custom toString.
 */
package com.vk.core.ui.themes

data class ThemePair(
        val light: VKTheme,
        val dark: VKTheme
) {

    override fun toString(): String = "VKThemes(light=$light, dark=$dark)"
}
