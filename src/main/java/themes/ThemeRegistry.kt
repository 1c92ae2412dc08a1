package themes

import com.vk.core.ui.themes.ThemeUtils

/**
 * Tells whether a theme resource is one of the app's dark themes.
 */
object ThemeRegistry {

    /**
     * True for the dark theme of the pair, false for the light one; null for a theme outside it.
     */
    fun isDark(themeResId: Int): Boolean? {
        val pair = ThemeUtils.themePair() ?: return null
        return when (themeResId) {
            pair.dark.themeResId -> true
            pair.light.themeResId -> false
            else -> null
        }
    }
}
