/*
 * Picks the episode name text color from a scheme: accent when focused, primary otherwise. The
 * colors function returns the scheme it receives unchanged.
 */
package com.vk.tv.features.player.presentation.components.text

import androidx.compose.ui.graphics.Color
import com.vk.tv.presentation.common.compose.theme.VkColorScheme

internal object EpisodeNameColors {
    fun colors(colors: VkColorScheme): VkColorScheme = colors

    fun textColor(colors: VkColorScheme, focused: Boolean): Color =
        if (focused) colors.text.accent else colors.text.primary
}
