package theme

import app.ui.theme.ThemeProvider

/**
 * Theme-change callbacks registered through [ThemeColors.register].
 */
object ThemeWatcher {

    /**
     * Called when the theme changes; a lambda stands for it.
     */
    fun interface Listener : ThemeProvider.ThemeChangeListener
}
