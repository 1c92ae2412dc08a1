/*
 * Supplies a ripple theme that shows no visible ripple: the color is left unspecified and the
 * alpha for dragged, focused, hovered and pressed states is zero. The file-level suppression
 * allows use of the RippleTheme API, which is deprecated at error level.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.vk.tv.presentation.common.compose.theme

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object VkTvRippleTheme : RippleTheme {

    @Composable
    override fun defaultColor(): Color {
        return Color.Unspecified
    }

    @Composable
    override fun rippleAlpha(): RippleAlpha {
        return RippleAlpha(
            draggedAlpha = 0.0f,
            focusedAlpha = 0.0f,
            hoveredAlpha = 0.0f,
            pressedAlpha = 0.0f,
        )
    }
}
