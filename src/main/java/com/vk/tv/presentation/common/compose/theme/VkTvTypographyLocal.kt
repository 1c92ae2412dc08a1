package com.vk.tv.presentation.common.compose.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import app.config.createTypography

/**
 * Typography read by [VkTvTheme.typography]. Without a provider above, the TV styles are taken
 * from the slots of the default app typography.
 */
internal val LocalVkTypography: ProvidableCompositionLocal<VkTvTypography> =
    staticCompositionLocalOf { defaultTvTypography() }

private fun defaultTvTypography(): VkTvTypography {
    val base = createTypography()
    return VkTvTypographyImpl(
        title = base.title2,
        label = base.subhead,
        headline = base.headline,
        body = base.paragraph,
        caption = base.caption1,
        base = base,
    )
}
