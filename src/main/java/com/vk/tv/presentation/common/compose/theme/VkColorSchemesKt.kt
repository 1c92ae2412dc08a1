/*
 * Builds the two dark TV color schemes by wrapping a ColorScheme in VkTvColorsImpl; each function
 * accepts an override and otherwise uses the scheme from its matching VkAppTheme entry.
 */
package com.vk.tv.presentation.common.compose.theme

import app.config.ColorScheme
import com.vk.core.compose.theme.VkAppTheme

internal fun vkontakteDarkScheme(
    value: ColorScheme = VkAppTheme.VkontakteAndroidDark.c()
): VkTvColors {
    return VkTvColorsImpl(
        delegate = value
    )
}

internal fun legoDarkScheme(
    value: ColorScheme = VkAppTheme.LegoAndroidDark.c()
): VkTvColors {
    return VkTvColorsImpl(
        delegate = value
    )
}
