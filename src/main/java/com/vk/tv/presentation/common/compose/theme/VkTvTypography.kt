package com.vk.tv.presentation.common.compose.theme

import androidx.compose.runtime.Immutable
import app.config.BaseTypography
import com.vk.core.compose.theme.text.VkTextStyle

/**
 * Marks the typography as immutable for Compose stability and adds the TV styles to the base
 * slots.
 */
@Immutable
interface VkTvTypography : BaseTypography {
    val title: VkTextStyle
    val label: VkTextStyle
    val body: VkTextStyle
    val caption: VkTextStyle

    // Short names the screens read, on the base slots
    val subtitle: VkTextStyle get() = subhead
    val button: VkTextStyle get() = textMedium
    val bodyLarge: VkTextStyle get() = text
    val bodyMedium: VkTextStyle get() = body
    val message: VkTextStyle get() = body
    val description: VkTextStyle get() = body
    val textStyle: VkTextStyle get() = text
    val symbolKeyText: VkTextStyle get() = headline2
    val controlKeyText: VkTextStyle get() = subhead
    val bodyRegular: VkTextStyle get() = body
    val infoButton: VkTextStyle get() = label
    val sectionTitle: VkTextStyle get() = title
}
