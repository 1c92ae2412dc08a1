package com.vk.tv.presentation.common.compose.components.progress

import com.vk.tv.presentation.common.compose.theme.VkColorScheme as VkTvColors

/**
 * The thumb border is the transparent button color at 30% alpha.
 */
@JvmInline
value class ThumbColors(private val colors: VkTvColors) {

	fun thumbFillColor() = colors.background.background

	fun thumbBorderColor() = colors.transparent.button.copy(alpha = 0.3f)
}
