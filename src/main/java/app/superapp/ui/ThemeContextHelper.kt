/*
 * Wraps a context in the theme chosen through the login bridge unless its theme is already
 * resolved. Any throw, including a missing bridge, falls back to the default theme.
 */
package app.superapp.ui

import android.content.Context
import androidx.appcompat.view.ContextThemeWrapper
import app.connect.SuperappBridgeRegistry
import com.vk.superapp.ui.SuperappStyles
import ui.theme2.ThemeResolver

object ThemeContextHelper {
internal fun createThemedContext(context: Context): Context {
    val themeId = try {
        if (ThemeResolver.isSuperappThemeResolved(context.theme)) {
            return context
        }
        SuperappBridgeRegistry.loginBridge!!.select(
            SuperappBridgeRegistry.serviceBridge!!,
        )
    } catch (e: Throwable) {
        SuperappStyles.defaultTheme
    }
    return ContextThemeWrapper(context, themeId)
}
}
