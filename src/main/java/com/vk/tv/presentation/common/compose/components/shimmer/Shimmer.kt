package com.vk.tv.presentation.common.compose.components.shimmer

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import kotlin.math.tan

/**
 * Sweeps the band of the provided [ShimmerTheme] across the element, over its content, once per
 * cycle of the theme's animation.
 */
fun Modifier.shimmer(): Modifier = composed {
    val theme = LocalShimmerTheme.current
    @Suppress("UNCHECKED_CAST")
    val spec = theme.animationSpec as? InfiniteRepeatableSpec<Float> ?: DefaultTheme.animationSpec as InfiniteRepeatableSpec<Float>
    val progress by rememberInfiniteTransition(label = "shimmer")
        .animateFloat(initialValue = 0f, targetValue = 1f, animationSpec = spec, label = "shimmer")
    drawWithContent {
        drawContent()
        val width = theme.shimmerWidth.toPx()
        val x = -width + (size.width + 2 * width) * progress
        val rise = width * tan(Math.toRadians(theme.rotation.toDouble())).toFloat()
        val start = Offset(x - width / 2, 0f)
        val end = Offset(x + width / 2, rise)
        val stops = theme.shaderColorStops
        val brush = if (stops != null && stops.size == theme.shaderColors.size) {
            Brush.linearGradient(*stops.zip(theme.shaderColors).toTypedArray(), start = start, end = end)
        } else {
            Brush.linearGradient(theme.shaderColors, start = start, end = end)
        }
        drawRect(brush = brush, blendMode = theme.blendMode)
    }
}
