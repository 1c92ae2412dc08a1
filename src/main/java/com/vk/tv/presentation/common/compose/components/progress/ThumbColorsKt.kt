package com.vk.tv.presentation.common.compose.components.progress

import com.vk.tv.presentation.common.compose.theme.VkColorScheme

/**
 * The thumb border is the contrast stroke color at 30% alpha.
 */
@JvmInline
value class ThumbColors(private val colors: VkColorScheme) {

	fun thumbFillColor() = colors.background.background

	fun thumbBorderColor() = colors.stroke.contrast.copy(alpha = 0.3f)
}

/**
 * The anchor marker is drawn like the thumb: the background colour inside a contrast stroke ring.
 */
@JvmInline
value class AnchorColors(private val colors: VkColorScheme) {

	fun segmentColor() = colors.background.background

	fun borderColor() = colors.stroke.contrast
}

/**
 * The hand icon on an interactive segment's badge: the contrast icon colour, at the badge's own
 * 24% alpha when the segment is not filled.
 */
@JvmInline
value class ImageColors(private val colors: VkColorScheme) {

	fun imageColor(filled: Boolean) = if (filled) colors.icon.iconContrast else colors.icon.iconContrast.copy(alpha = 0.24f)
}
