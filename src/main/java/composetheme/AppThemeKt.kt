package composetheme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import com.vk.core.compose.theme.LocalBaseTypography
import com.vk.core.compose.theme.LocalColors
import com.vk.core.compose.theme.VkCoreTheme

/**
 * The core design theme for a view whose context names a theme. The app has one color scheme, so
 * light and dark both give the enclosing colors and typography.
 */
@Composable
fun AppTheme(
    isDarkMode: Boolean,
    content: @Composable () -> Unit,
) {
    VkCoreTheme(
        colors = LocalColors.current,
        typography = LocalBaseTypography.current,
        content = content,
    )
}

/**
 * The core design theme following the system's night mode.
 */
@Composable
fun SystemAppTheme(content: @Composable () -> Unit) {
    AppTheme(isSystemInDarkTheme(), content = content)
}
