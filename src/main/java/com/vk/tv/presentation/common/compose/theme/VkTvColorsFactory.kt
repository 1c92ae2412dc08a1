/*
 * Builds the focus-dependent color scheme for TV controls, passing the six colors positionally, so
 * their order here must match the scheme constructor's parameter order.
 */
package com.vk.tv.presentation.common.compose.theme

import androidx.compose.ui.graphics.Color

fun createColors(
    focusedBackground: Color = Color(0xFF2688EB),
    unFocusedBackground: Color = Color(0x26FFFFFF),
    focusedBorder: Color = Color(0xFF2688EB),
    unFocusedBorder: Color = Color(0x14FFFFFF),
    focusedText: Color = Color(0xFFFFFFFF),
    unFocusedText: Color = Color(0xFFE1E3E6),
): VkTvFocusedColorScheme =
    VkTvFocusedColorScheme(
        focusedBackground,
        unFocusedBackground,
        focusedBorder,
        unFocusedBorder,
        focusedText,
        unFocusedText,
    )
