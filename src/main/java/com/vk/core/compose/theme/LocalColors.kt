package com.vk.core.compose.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import ui.colorscheme.VkColorScheme
import ui.colorscheme.createScheme

/**
 * Colors read by [VkTheme.colors]. Without a provider above, the default scheme is used.
 */
val LocalColors: ProvidableCompositionLocal<VkColorScheme> = staticCompositionLocalOf { createScheme() }
