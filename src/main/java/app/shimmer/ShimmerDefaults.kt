package app.shimmer

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.w_2
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import g1.g_2

/**
 * Each cycle waits 800 ms and then animates for 600 ms, so one restart happens every 1400 ms.
 */
val DefaultShimmerTheme: VkShimmerTheme = VkShimmerTheme(
    animationSpec = infiniteRepeatable(
        animation = tween(
            durationMillis = 600,
            delayMillis = 800,
            easing =  w_2.b()
        ),
        repeatMode = RepeatMode.Restart,
    ),
    blendMode = BlendMode.i(),
    rotation = 25.0F,
    shaderColors = listOf(
        Color.f().copy(alpha = .55f),
        Color.f().copy(alpha = 1.0f),
        Color.f().copy(alpha = .50f),
    ),
    shaderColorStops = listOf(0.0F, 0.5F, 1.0F),
    shimmerWidth = g_2.g(400)
)

/**
 * There is no default value. Reading this without a provider throws IllegalStateException("Not
 * provided").
 */
val LocalShimmerTheme: ProvidableCompositionLocal<VkShimmerTheme> = staticCompositionLocalOf {
    error("Not provided")
}
