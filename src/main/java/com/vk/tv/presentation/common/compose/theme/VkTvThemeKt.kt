/*
 * Installs the TV theme by keeping a remembered color scheme synced with the given colors, passing
 * colors and typography to the core theme, and providing colors, typography and shimmer as
 * composition locals to the content.
 */
package com.vk.tv.presentation.common.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import com.vk.core.compose.theme.VkCoreTheme
import com.vk.tv.presentation.common.compose.components.shimmer.LocalShimmerTheme
import com.vk.tv.presentation.common.compose.components.shimmer.ShimmerTheme
import com.vk.tv.presentation.common.compose.components.shimmer.DefaultTheme

@Composable
fun VkTvTheme(
    colors: VkColorScheme = LocalVkColorScheme.current,
    typography: VkTvTypography = LocalVkTypography.current,
    shimmer: ShimmerTheme = DefaultTheme,
    content: @Composable () -> Unit,
) {
    // Keep one remembered scheme instance and refresh it from the given colors on every composition
    val updatedColors = remember { colors.copy() as VkColorScheme }
        .apply {
            // The update is made in place, so the object provided below stays one instance across
            // recompositions.
            updateFrom(colors)
        }

    VkCoreTheme(
        colors = updatedColors,
        typography = typography,
    ) {
        // These locals are set inside the core theme, so the content sees both, and the core theme
        // and the local share one scheme instance.
        CompositionLocalProvider(
            LocalVkColorScheme provides updatedColors,
            LocalVkTypography provides typography,
            LocalShimmerTheme provides shimmer,
            content = content,
        )
    }
}
