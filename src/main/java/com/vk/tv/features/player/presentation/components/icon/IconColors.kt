/*
 * Picks player icon colors from the theme by focus state: the circle background comes from the
 * player palette and the tint from the icon palette, each using its focused entry only while
 * focused.
 */
package com.vk.tv.features.player.presentation.components.icon

import androidx.compose.ui.graphics.Color
import com.vk.tv.presentation.common.compose.theme.VkColorScheme

/**
 * Shared color resolution for player icons.
 */
internal object IconColors {

    /**
     * Returns the given scheme unchanged, and callers pass that result into the two color
     * functions below.
     */
    fun resolveTheme(colors: VkColorScheme): VkColorScheme = colors

    fun backgroundColor(colors: VkColorScheme, focused: Boolean): Color =
        if (focused) {
            colors.player.focusedBackground
        } else {
            colors.player.background
        }

    fun iconColor(colors: VkColorScheme, focused: Boolean): Color =
        if (focused) {
            colors.icon.focused
        } else {
            colors.icon.normal
        }
}
