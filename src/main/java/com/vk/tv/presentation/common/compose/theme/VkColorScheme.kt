package com.vk.tv.presentation.common.compose.theme

import colorscheme.VkBaseColorScheme

/**
 * Sealed, so every implementation lives in this module and package.
 */
public sealed interface VkColorScheme : VkBaseColorScheme {
    public val focusedScheme: VkTvFocusedColorScheme

    public fun updateFrom(scheme: VkColorScheme)
}
