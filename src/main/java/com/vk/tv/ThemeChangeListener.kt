/*
 * Keeps a ThemeModeState's dark flag equal to the negation of isLight(): the flag is set from the
 * current theme at construction and updated on each theme change.
 */
package com.vk.tv

import com.vk.core.ui.themes.VKTheme
import com.vk.core.ui.themes.VKThemeHelper
import thememode.ThemeModeState

internal class ThemeChangeListener : VKThemeHelper.OnThemeChangedListener {
    val themeState = ThemeModeState().apply {
        setDark(!VKThemeHelper.getCurrentTheme().isLight())
    }

    override fun onThemeChanged(theme: VKTheme) {
        themeState.setDark(!theme.isLight())
    }
}
