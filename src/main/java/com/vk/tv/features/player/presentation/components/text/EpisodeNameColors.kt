package com.vk.tv.features.player.presentation.components.text

import androidx.compose.ui.graphics.Color
import com.vk.tv.presentation.common.compose.theme.VkColorScheme as VkTvColors

internal object EpisodeNameColors {
    fun colors(colors: VkTvColors): VkTvColors = colors

    /**
     * Focused names use the accent color, unfocused ones primary.
     */
    fun textColor(colors: VkTvColors, focused: Boolean): Color =
        if (focused) colors.text.accent else colors.text.primary
}
