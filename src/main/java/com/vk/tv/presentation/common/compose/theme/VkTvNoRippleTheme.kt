/*
 * Turns ripples off with a ripple theme that has zero alpha in every interaction state, using the
 * deprecated ripple API that is suppressed for this file.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.vk.tv.presentation.common.compose.theme

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

@Stable
object VkTvNoRippleTheme : RippleTheme {
    @Composable
    override fun defaultColor(): Color = Color.Unspecified

    @Composable
    override fun rippleAlpha(): RippleAlpha = RippleAlpha(0f, 0f, 0f, 0f)
}
