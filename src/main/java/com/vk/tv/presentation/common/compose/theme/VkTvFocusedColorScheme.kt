package com.vk.tv.presentation.common.compose.theme

import androidx.compose.ui.graphics.Color

/**
 * Color scheme for tv elements
 */
public data class VkTvFocusedColorScheme(
    public val focusedBackground: Color,
    public val unFocusedBackground: Color,
    public val focusedBorder: Color,
    public val unFocusedBorder: Color,
    public val focusedText: Color,
    public val unFocusedText: Color,
)
