package com.vk.tv.presentation.common.compose.components.progress

import com.vk.tv.domain.model.TvProgress
import com.vk.tv.presentation.common.compose.theme.VkColorScheme as VkTvColors
import tv.model.util.compareProgress

@JvmInline
value class TrackColors(private val colors: VkTvColors) {

	fun trackColor(enabled: Boolean, focused: Boolean) = if (enabled) colors.track.link else if (focused) colors.track.link else colors.track.link

	fun bufferColor(enabled: Boolean, focused: Boolean) = if (enabled) colors.track.link else if (focused) colors.track.link else colors.track.link

	/**
	 * Order matters here. Focus overrides selection, and every disabled case uses the field button
	 * color at 30% alpha.
	 */
	fun iconColor(enabled: Boolean, focused: Boolean, selected: Boolean) = when {
		enabled && focused -> colors.background.background
		enabled && selected -> colors.icon.field
		!enabled -> colors.field.button.copy(alpha = 0.3f)
		else -> colors.icon.button
	}

	/**
	 * A negative comparison, meaning progress is before the anchor, selects the stroke color.
	 * Otherwise the background color is used.
	 */
	fun anchorColor(progress: TvProgress, anchor: TvProgress) = if (progress.compareProgress(anchor) < 0) colors.background.stroke else colors.background.background
}
