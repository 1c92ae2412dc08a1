/*
 * Supplies a Context that carries the app's current theme, reusing the given context when its
 * theme already matches.
 */
package app.theme2

import android.content.Context

import androidx.appcompat.view.ContextThemeWrapper

import com.vk.core.ui.themes.ThemedContextWrapper
import com.vk.core.ui.themes.ThemeUtils

object ThemeContextHelper {
    fun withTheme(context: Context): Context {
        val compatContext: ContextThemeWrapper? = context as? ContextThemeWrapper
        val contextTheme = compatContext?.themeResId
        val theme = ThemeUtils.currentTheme().themeResId
        // A context that is not a ContextThemeWrapper has no theme id, so it is always wrapped.
        return if (contextTheme != null && contextTheme == theme) context else ThemedContextWrapper(context, ThemeUtils.currentTheme().themeResId)
    }
}
