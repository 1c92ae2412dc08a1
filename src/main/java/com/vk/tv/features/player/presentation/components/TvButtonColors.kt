/*
 * Maps focus state to theme colors for the button background and icon. Text always uses the
 * primary text color.
 */
package com.vk.tv.features.player.presentation.components

import androidx.compose.ui.graphics.Color
import com.vk.tv.presentation.common.compose.theme.VkColorScheme

internal fun pickBackgroundColor(
    colors: VkColorScheme,
    isFocused: Boolean,
): Color = if (isFocused) {
    colors.button.focused
} else {
    colors.button.unfocused
}

internal fun pickIconColor(
    colors: VkColorScheme,
    isFocused: Boolean,
): Color = if (isFocused) {
    colors.icon.focused
} else {
    colors.icon.unfocused
}

/**
 * Ignores focus, unlike the two pickers above.
 */
internal fun getTextColor(
    colors: VkColorScheme,
): Color {
    val textColor = colors.text.primary

    return textColor
}
