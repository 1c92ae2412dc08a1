/*
 * Draws an indeterminate circular spinner with a round stroke cap, coloured with the theme's
 * primary text colour by default; the fixed 36dp size is applied before the caller's modifier, so
 * it limits what any size in that modifier can measure to.
 */
package com.vk.tv.presentation.common.compose.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
fun TvLoaderIndicator(
	modifier: Modifier = Modifier,
	color: Color = VkTvTheme.colors.text.primary,
) {
	CircularProgressIndicator(
		modifier = Modifier
			.size(36.dp)
			.then(modifier),
		color = color,
		strokeWidth = 2.5.dp,
		strokeCap = StrokeCap.Round,
	)
}
