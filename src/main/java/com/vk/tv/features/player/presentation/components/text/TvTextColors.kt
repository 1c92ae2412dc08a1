/*
 * Maps focus to a text color from a scheme: primary when focused, secondary otherwise. The colors
 * function returns its argument unchanged.
 */
package com.vk.tv.features.player.presentation.components.text

import androidx.compose.ui.graphics.Color
import com.vk.tv.presentation.common.compose.theme.VkColorScheme

internal object TvTextColors {
    fun colors(colors: VkColorScheme): VkColorScheme = colors

    fun textColor(colors: VkColorScheme, focused: Boolean): Color =
        if (focused) colors.text.primary else colors.text.secondary

}
