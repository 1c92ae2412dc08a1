package com.vk.core.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import app.config.BaseTypography
import app.config.createTypography
import ui.colorscheme.VkColorScheme

/**
 * App typography given by the nearest [VkCoreTheme].
 */
val LocalBaseTypography: ProvidableCompositionLocal<BaseTypography> = staticCompositionLocalOf { createTypography() }

/**
 * Provides the colors and typography of the core design components to [content].
 */
@Composable
fun VkCoreTheme(
    colors: VkColorScheme,
    typography: BaseTypography,
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(
        LocalColors provides colors,
        LocalBaseTypography provides typography,
        content = content,
    )
}
