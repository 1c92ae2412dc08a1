package com.vk.tv.presentation.common.compose.components.progress

import com.vk.tv.domain.model.TvProgress
import com.vk.tv.presentation.common.compose.theme.VkColorScheme
import tv.model.util.compareProgress

/**
 * Colours of the segmented progress, taken from the scheme's track, accent, icon and stroke roles:
 * the track and buffer are the track colours, the fill is the primary icon colour (accent when
 * selected, the background when focused).
 */
@JvmInline
value class TrackColors(private val colors: VkColorScheme) {

	fun trackColor(enabled: Boolean, focused: Boolean) = if (enabled) colors.track.trackBackground else if (focused) colors.track.trackBackground else colors.track.trackBackground

	fun bufferColor(enabled: Boolean, focused: Boolean) = if (enabled) colors.track.trackBuffer else if (focused) colors.track.trackBuffer else colors.track.trackBuffer

	/**
	 * Order matters here. Focus overrides selection, and every disabled case uses the field button
	 * color at 30% alpha.
	 */
	fun iconColor(enabled: Boolean, focused: Boolean, selected: Boolean) = when {
		enabled && focused -> colors.background.background
		enabled && selected -> colors.accent.primary
		!enabled -> colors.icon.secondary.copy(alpha = 0.3f)
		else -> colors.icon.primary
	}

	/**
	 * A negative comparison, meaning progress is before the anchor, selects the stroke color.
	 * Otherwise the background color is used.
	 */
	fun anchorColor(progress: TvProgress, anchor: TvProgress) = if (compareProgress(progress.value, anchor.value) < 0) colors.stroke.contrast else colors.background.background
}
