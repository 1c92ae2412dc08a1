/*
 * Returns a cursor alpha State that starts at 1. It then fades linearly to 0 over 500 ms and back
 * again, repeating forever.
 */
package com.vk.tv.presentation.common.compose.components.keyboard

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember

/**
 * Прозрачность курсора, бесконечно меняющаяся от 1 до 0 и обратно.
 */
@Composable
public fun tvCursorAnimationAlpha(): State<Float> {
    val alpha = remember { mutableFloatStateOf(1f) }
    // Keyed on Unit, the effect starts once and is not restarted by recomposition. It is cancelled
    // when the caller leaves composition, which ends the otherwise endless animate call.
    LaunchedEffect(key1 = Unit) {
        val animationSpec = infiniteRepeatable<Float>(
            animation = tween(500, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse,
        )
        animate(
            initialValue = 1f,
            targetValue = 0f,
            animationSpec = animationSpec,
        ) { value, _ ->
            alpha.floatValue = value
        }
    }
    return alpha
}
