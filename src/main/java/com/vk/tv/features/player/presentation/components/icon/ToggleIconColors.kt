/*
 * Chooses the tint for the episode-cards icon from the icon palette: the active color while
 * focused, the inactive one otherwise, with resolveTheme returning its argument unchanged.
 */
package com.vk.tv.features.player.presentation.components.icon

import androidx.compose.ui.graphics.Color
import com.vk.tv.presentation.common.compose.theme.VkColorScheme

/**
 * Color resolution for the content episode icon.
 */
internal object ToggleIconColors {

    fun resolveTheme(colors: VkColorScheme): VkColorScheme = colors

    fun iconTint(colors: VkColorScheme, focused: Boolean): Color =
        if (focused) {
            colors.icon.active
        } else {
            colors.icon.inactive
        }
}
