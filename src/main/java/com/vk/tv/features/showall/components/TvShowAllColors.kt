package com.vk.tv.features.showall.components

import androidx.compose.ui.graphics.Color
import com.vk.tv.presentation.common.compose.theme.VkColorScheme

/** Colors of the "show all" screen elements that depend on the focus state. */
@JvmInline
internal value class TvShowAllColors(private val colors: VkColorScheme) {

    fun getBackgroundColor(focused: Boolean): Color {
        // A focused element uses the theme background colour and an unfocused one the stroke
        // colour.
        return if (focused) colors.background.background else colors.background.stroke
    }

    fun getIconColor(focused: Boolean): Color {
        return if (focused) colors.icon.focused else colors.icon.normal
    }
}
