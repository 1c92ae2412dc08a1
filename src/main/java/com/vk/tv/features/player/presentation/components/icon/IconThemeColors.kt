/*
 * Resolves focus-dependent colors for player controls: backgroundColor returns the player
 * palette's focused or plain background, and iconColor returns the icon palette's focused or
 * normal tint, both keyed only on the focused flag.
 */
package com.vk.tv.features.player.presentation.components.icon

import androidx.compose.ui.graphics.Color
import com.vk.tv.presentation.common.compose.theme.VkColorScheme

/**
 * Centralized helpers for resolving icon colors from TV player theme.
 */
internal object IconThemeColors {
    /**
     * Passes the scheme through as is, so callers read colors from whatever scheme they supply.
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
