/*
 * Tints ripples from black under light-theme rules, with fixed alphas of 0.08 dragged, 0.12
 * focused, 0.04 hovered and 0.12 pressed; the suppression lets the deprecated RippleTheme compile.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.vk.core.compose.theme

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class VkRippleTheme : RippleTheme {

    @Composable
    override fun defaultColor(): Color {
        return RippleTheme.defaultRippleColor(Color.Black, lightTheme = true)
    }

    @Composable
    override fun rippleAlpha(): RippleAlpha = RippleAlpha(
        0.08f,
        0.12f,
        0.04f,
        0.12f,
    )
}
