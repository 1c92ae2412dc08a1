package com.vk.core.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import ui.colorscheme.VkColorScheme
import com.vk.core.compose.theme.text.LocalVkTypography
import com.vk.core.compose.theme.text.VkTypography

object VkTheme {

    /**
     * Retrieves the current [VkColorScheme] at the call site's position in the hierarchy.
     */
    val colors: VkColorScheme
        /**
         * A read-only composable only reads the value given by the nearest provider above the call
         * site.
         */
        @Composable
        @ReadOnlyComposable
        get() = LocalColors.current

    /**
     * Retrieves the current [VkTypography] at the call site's position in the hierarchy.
     */
    val typography: VkTypography
        /**
         * Same lookup as colors, against the typography provider.
         */
        @Composable
        @ReadOnlyComposable
        get() = LocalVkTypography.current
}
