package com.vk.tv.presentation.common.compose.components.progress

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

/**
 * A plain rounded line: the track across the whole width, filled from the start up to
 * progressPercent (a fraction 0..1).
 */
@Composable
fun LinearProgressBar(
    progressPercent: Float,
    modifier: Modifier = Modifier,
) {
	val colors = VkTvTheme.colors
	TvProgressCanvas(modifier) {
		val cornerRadius = size.height / 2
		drawCircle(
			color = colors.track.trackBackground,
			topLeft = Offset.Zero,
			size = size,
			cornerRadius = cornerRadius,
		)
		drawCircle(
			color = colors.accent.primary,
			topLeft = Offset.Zero,
			size = Size(size.width * progressPercent, size.height),
			cornerRadius = cornerRadius,
		)
	}
}
