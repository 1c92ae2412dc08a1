package com.vk.tv.presentation.common.compose.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import app.color.BackgroundColorScheme
import app.color.TextColorScheme
import colorscheme.VkBaseColorScheme
import ui.colorscheme.VkColorSchemes

/**
 * This default applies when no provider is in scope.
 */
internal val LocalVkColorScheme: ProvidableCompositionLocal<VkColorScheme> = staticCompositionLocalOf { createColorScheme() }

/**
 * Default arguments are evaluated per call, so each call without arguments builds a new scheme
 * with fresh focused state. Only backgroundContent and textSecondary are overridden.
 */
fun createColorScheme(
    colors: VkBaseColorScheme = VkColorSchemes.createScheme(
        background = BackgroundColorScheme(backgroundContent = Color(0xFF222222)),
        text = TextColorScheme(textSecondary = Color(0xFF939393))
    ),
    focused: VkTvFocusedColorScheme = VkTvColorsFactory.defaultColors()
): VkColorScheme = VkColorSchemeImpl(
    delegate = colors,
    focused = focused
)
