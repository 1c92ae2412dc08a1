/*
 * A base view that hosts Compose content and wraps each subclass's composable content in an app
 * theme chosen from the hosting Context's theme. Content is final and always calls Theme with
 * ThemedContent as its body. Subclasses therefore supply only ThemedContent, and they may override
 * Theme to change the wrapping. A Context with no theme resource falls back to the system theme.
 */
package com.vk.core.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalContext
import composetheme.AppTheme
import composetheme.SystemAppTheme
import themes.ThemeRegistry
import themeutils.themeResId

abstract class ThemedAbstractComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    @Composable
    final override fun Content() {
        Theme(content = {
            ThemedContent()
        })
    }

    @Composable
    open fun Theme(content: @Composable () -> Unit) {
        when (val themeName = LocalContext.current.themeResId()) {
            null -> {
                SystemAppTheme(content = content)
            }

            else -> {
                // A theme that the registry does not know (isDark returns null) is treated as
                // light, not dark.
                val isDarkMode = ThemeRegistry.isDark(themeName) == true
                AppTheme(
                    isDarkMode,
                    content = content,
                )
            }
        }
    }

    @Composable
    abstract fun ThemedContent()
}
