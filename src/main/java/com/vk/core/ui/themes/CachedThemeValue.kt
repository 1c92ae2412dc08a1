/*
 * Caches a color resolved from themeResId and resolves it again only when the current theme id
 * differs from the one stored at the last resolve.
 */
package com.vk.core.ui.themes

class CachedThemeValue(
    var themeResId: Int
) {
    private var cachedThemeVersion: Int = ThemeUtils.currentThemeResId()
    private var cachedValue: Int = ThemeUtils.resolveColor(themeResId)

    fun resolve(): Int {
        if (cachedThemeVersion != ThemeUtils.currentThemeResId()) {
            cachedThemeVersion = ThemeUtils.currentThemeResId()
            cachedValue = ThemeUtils.resolveColor(themeResId)
        }
        return cachedValue
    }
}
