package com.vk.tv.features.player.presentation.components

import androidx.compose.ui.graphics.Color
import com.vk.tv.presentation.common.compose.theme.VkColorScheme as VkTvColors

internal fun pickBackgroundColor(
    colors: VkTvColors,
    isFocused: Boolean,
): Color = if (isFocused) {
    colors.button.focused
} else {
    colors.button.unfocused
}

internal fun pickIconColor(
    colors: VkTvColors,
    isFocused: Boolean,
): Color = if (isFocused) {
    colors.icon.focused
} else {
    colors.icon.unfocused
}

/**
 * Text appears only in focus, so there is no unfocused variant.
 */
internal fun getTextColor(
    colors: VkTvColors,
): Color {
    val textColor = colors.text.primary

    return textColor
}
