/*
 * Exposes theme values to composables: colors and typography come from composition locals that the
 * theme function provides, and elevations from a fixed object.
 */
package com.vk.tv.presentation.common.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

@Suppress("UnusedReceiverParameter")
object VkTvTheme {
    val colors: VkColorScheme
        @Composable
        @ReadOnlyComposable
        get() = LocalVkColorScheme.current
    val typography: VkTvTypography
        @Composable
        @ReadOnlyComposable
        get() = LocalVkTypography.current
    val elevations: VkTvElevations
        get() = VkTvElevations

    /**
     * Shows [content] in the TV theme with the enclosing colors and typography.
     */
    @Composable
    fun Content(content: @Composable () -> Unit) {
        // Omitted arguments default to the enclosing colors and typography, but shimmer falls back
        // to its default theme.
        VkTvTheme(content = content)
    }
}
