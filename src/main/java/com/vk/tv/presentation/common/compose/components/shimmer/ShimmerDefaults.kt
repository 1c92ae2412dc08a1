/*
 * Provides the composition local that carries a shimmer theme, plus a default theme: a white band
 * at a rotation of 25, fading from quarter opacity to full and back.
 */
package com.vk.tv.presentation.common.compose.components.shimmer

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Reading this local with no provider above it throws, so a theme must be provided before any
 * reader.
 */
internal val LocalShimmerTheme = staticCompositionLocalOf<ShimmerTheme> { error("Not provided") }

/**
 * Each cycle waits 800 ms, runs linearly for 600 ms (1400 ms total), then restarts from the start
 * value.
 */
internal val DefaultTheme = ShimmerTheme(
    animationSpec = infiniteRepeatable(
        animation = tween(durationMillis = 600, delayMillis = 800, easing = LinearEasing),
        repeatMode = RepeatMode.Restart,
    ),
    blendMode = BlendMode.SrcOver,
    rotation = 25f,
    shaderColors = listOf(
        Color.White.copy(alpha = 0.25f),
        Color.White.copy(alpha = 1.0f),
        Color.White.copy(alpha = 0.25f),
    ),
    shimmerWidth = 400.dp,
    shaderColorStops = listOf(0f, 0.5f, 1f),
)
