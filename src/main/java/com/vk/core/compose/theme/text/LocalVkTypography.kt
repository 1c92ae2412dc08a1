package com.vk.core.compose.theme.text

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import com.vk.core.compose.theme.typographyFromStyles

/**
 * Typography read by VkTheme.typography. Without a provider above, the default styles are used.
 */
val LocalVkTypography: ProvidableCompositionLocal<VkTypography> = staticCompositionLocalOf { typographyFromStyles() }
