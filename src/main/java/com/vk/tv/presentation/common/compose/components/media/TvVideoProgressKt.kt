/*
 * Draws a video progress overlay: a vertical darkening gradient fills the whole canvas, then a 4
 * dp track is drawn along its bottom edge in the surface color, topped by a rounded bar in the
 * icon color whose width is the canvas width times progress.
 */
package com.vk.tv.presentation.common.compose.components.media

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
fun TvVideoProgress(progress: Float, modifier: Modifier = Modifier) {
    val fillColor = VkTvTheme.colors.surface.primary
    val valueColor = VkTvTheme.colors.icon
        .primary
    // Alpha rises from fully transparent at the top to 40% black at the bottom, so the darkening
    // is strongest just above the track.
    val gradient = Brush.verticalGradient(
        0.00f to Color.Transparent,
        0.13f to Color.Black.copy(alpha = 0.01f),
        0.30f to Color.Black.copy(alpha = 0.06f),
        0.70f to Color.Black.copy(alpha = 0.31f),
        0.84f to Color.Black.copy(alpha = 0.38f),
        1.00f to Color.Black.copy(alpha = 0.4f),
    )

    Canvas(modifier.background(gradient)) {
        // Converted with the current density; both shapes are offset by this height so they sit
        // flush with the canvas bottom.
        val height = 4.dp.toPx()

        drawRect(
            color = fillColor,
            topLeft = Offset(0f, size.height - height),
            size = Size(size.width, height),
        )
        // Width scales linearly with progress, e.g. 0.25 on a 400 px wide canvas gives a 100 px
        // bar starting at the left edge.
        drawRoundRect(
            color = valueColor,
            topLeft = Offset(0f, size.height - height),
            size = Size(size.width * progress, height),
            cornerRadius = CornerRadius(height, height),
        )
    }
}
