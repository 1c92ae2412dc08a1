/*
 * Draws an indeterminate circular progress arc on a Canvas, driven by four infinite animations
 * from one transition. A linear base rotation and a stepped offset turn the whole arc. Two
 * keyframe angles move its edges out of phase, so the arc grows for 700 ms and shrinks for the
 * next 700 ms. The stroke width is converted to pixels with the current density, and the arc is
 * inset by half the stroke.
 */
package com.vk.tv.presentation.common.compose.components

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.progressSemantics
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import com.vk.compose.compiler.highlighter.ComposeHighlighter
import kotlin.math.abs

/**
 * Cubic Bézier easing applied to the moving segment of both sweep keyframe specs.
 */
internal val ProgressEasing = CubicBezierEasing(0.4f, 0f, 0.2f, 1f)

@Composable
fun TvProgressIndicator(
    color: Color,
    strokeWidth: Dp,
    modifier: Modifier = Modifier
) {
    val infiniteTransition = rememberInfiniteTransition()
    // Turns the whole arc linearly through 286 degrees in each 1400 ms grow-and-shrink cycle.
    val baseRotation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 286f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 1400, delayMillis = 0, easing = LinearEasing))
    )
    // Steps through the integers 0 to 5 over 7000 ms. Multiplied by 216 and taken mod 360, they
    // give offsets 0, 216, 72, 288 and 144, and 5 gives 1080 mod 360 = 0, so the restart lands
    // where it began.
    val arcRotation by infiniteTransition.animateValue(
        initialValue = 0,
        targetValue = 5,
        typeConverter = Int.VectorConverter,
        animationSpec = infiniteRepeatable(tween(durationMillis = 7000, delayMillis = 0, easing = LinearEasing))
    )
    // Leading edge: uses the start-phase keyframes, rising to 290 in the first 700 ms and then
    // holding.
    val sweepEndAngle by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 290f,
        animationSpec = infiniteRepeatable(keyframes(ProgressSweepStartSpec))
    )
    // Trailing edge: uses the end-phase keyframes, holding 0 for 700 ms and then catching up to
    // 290, which shrinks the sweep back to 0.
    val sweepStartAngle by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 290f,
        animationSpec = infiniteRepeatable(keyframes(ProgressSweepEndSpec))
    )
    val stroke = with(LocalDensity.current) {
        Stroke(
            width = strokeWidth.toPx(),
            cap = StrokeCap.Square
        )
    }

    // With no arguments, progressSemantics marks the indicator as indeterminate for accessibility.
    val stableModifier = modifier.progressSemantics().then(ComposeHighlighter.modifier)

    // Half the stroke is inset on each side so the stroked arc stays inside the canvas. For
    // example, a 4 px stroke on a 48 px canvas draws on a 44 px oval at (2, 2).
    Canvas(
        modifier = stableModifier,
        onDraw = {
            val rotation = arcRotation * 216 % 360f
            val sweep = abs(sweepEndAngle - sweepStartAngle)
            drawArc(
                color = color,
                // -90 moves the arc start to the top of the circle
                startAngle = sweepStartAngle - 90f + baseRotation + rotation,
                sweepAngle = sweep,
                useCenter = false,
                topLeft = Offset(
                    x = stroke.width / 2f,
                    y = stroke.width / 2f
                ),
                size = Size(
                    width = size.width - stroke.width,
                    height = size.height - stroke.width
                ),
                style = stroke
            )
        }
    )
}
