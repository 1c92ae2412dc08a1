/*
 * Supplies a default VkShimmerTheme and a composition local that passes a theme down the tree.
 * Each animation cycle waits 800 ms, runs linearly for 600 ms, then restarts; the band is 400 dp
 * wide at rotation 25, with three white colors at alpha .55, 1 and .50 placed at stops 0, 0.5 and
 * 1. Reading LocalShimmerTheme with no provider throws.
 */
package app.shimmer

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

val DefaultShimmerTheme: VkShimmerTheme = VkShimmerTheme(
    animationSpec = infiniteRepeatable(
        animation = tween(
            durationMillis = 600,
            delayMillis = 800,
            easing =  LinearEasing
        ),
        repeatMode = RepeatMode.Restart,
    ),
    blendMode = BlendMode.SrcOver,
    rotation = 25.0F,
    shaderColors = listOf(
        Color.White.copy(alpha = .55f),
        Color.White.copy(alpha = 1.0f),
        Color.White.copy(alpha = .50f),
    ),
    shaderColorStops = listOf(0.0F, 0.5F, 1.0F),
    shimmerWidth = 400.dp
)

val LocalShimmerTheme: ProvidableCompositionLocal<VkShimmerTheme> = staticCompositionLocalOf {
    error("Not provided")
}
