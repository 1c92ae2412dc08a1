/*
 * Builds the default TV color scheme and exposes it through a static composition local.
 */
package com.vk.tv.presentation.common.compose.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import app.color.createBackgroundColorScheme
import app.color.createTextColorScheme
import ui.colorscheme.VkColorScheme as BaseVkColorScheme
import ui.colorscheme.createScheme

/**
 * Static local: changing the provided value recomposes everything under the provider, and
 * createColorScheme supplies the value wherever nothing is provided.
 */
internal val LocalVkColorScheme: ProvidableCompositionLocal<VkColorScheme> = staticCompositionLocalOf { createColorScheme() }

/**
 * By default the base scheme overrides only the background content and secondary text colors, and
 * the focus scheme comes from createColors.
 */
fun createColorScheme(
    colors: BaseVkColorScheme = createScheme(
        background = createBackgroundColorScheme(backgroundContent = Color(0xFF222222)),
        text = createTextColorScheme(textSecondary = Color(0xFF939393))
    ),
    focused: VkTvFocusedColorScheme = createColors()
): VkColorScheme = VkColorSchemeImpl(
    delegate = colors,
    focused = focused
)
