/*
 * Draws a Material-style indeterminate spinner as one arc on a Canvas, driven by four animations
 * on a single infinite transition. The arc's head and tail share a 1400 ms cycle: the head sweeps
 * out in the first half and the tail catches up in the second. A steady rotation and a stepped
 * jump offset are added on top, so each cycle starts at a different angle.
 */
package com.vk.tv.presentation.common.compose.components

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.progressSemantics
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import kotlin.math.abs

private val progressEasing = CubicBezierEasing(0.4f, 0.0f, 0.2f, 1.0f)

@Composable
fun TvProgressIndicator(
	color: Color,
	width: Dp,
	modifier: Modifier = Modifier,
	cap: StrokeCap = StrokeCap.Round,
) {
	val transition = rememberInfiniteTransition()
	// Continuous spin of 286 degrees per 1400 ms cycle, restarting at 0 each cycle.
	val baseRotation by transition.animateFloat(
		initialValue = 0f,
		targetValue = 286f,
		animationSpec = infiniteRepeatable(
			tween(1400, easing = LinearEasing),
		),
	)
	// Integer steps from 0 to 5 over 7000 ms, so the value advances about once per 1400 ms arc
	// cycle.
	val jumpRotation by transition.animateValue(
		initialValue = 0,
		targetValue = 5,
		Int.VectorConverter,
		animationSpec = infiniteRepeatable(
			tween(7000, easing = LinearEasing),
		),
	)
	// Head of the arc: eased from 0 to 290 in the first 700 ms, then held at 290.
	val sweepEnd by transition.animateFloat(
		initialValue = 0f,
		targetValue = 290f,
		animationSpec = infiniteRepeatable(
			animation = keyframes {
				durationMillis = 1400
				0f at 0 with progressEasing
				290f at 700
			},
		),
	)
	// Tail of the arc: held at 0 until 700 ms, then eased up to 290, closing the gap.
	val sweepStart by transition.animateFloat(
		initialValue = 0f,
		targetValue = 290f,
		animationSpec = infiniteRepeatable(
			animation = keyframes {
				durationMillis = 1400
				0f at 700 with progressEasing
				290f at durationMillis
			},
		),
	)
	// Converts the Dp width to pixels with the current density.
	val stroke = with(LocalDensity.current) {
		Stroke(
			width = width.toPx(),
			cap = cap,
		)
	}
	Canvas(modifier = modifier.progressSemantics()) {
		// Each step adds 216 degrees modulo 360, so steps 0 to 4 give 0, 216, 72, 288 and 144.
		val jumpDegrees = jumpRotation * 216 % 360f
		val sweep = abs(sweepEnd - sweepStart)
		// Subtracting 90 puts the zero angle at the top, since drawArc measures from three
		// o'clock.
		val startAngle = sweepStart - 90f + baseRotation + jumpDegrees
		// Insetting by half the stroke width keeps the whole stroke inside the Canvas bounds.
		drawArc(
			color = color,
			startAngle = startAngle,
			sweepAngle = sweep,
			useCenter = false,
			topLeft = Offset(stroke.width / 2f, stroke.width / 2f),
			size = Size(size.width - stroke.width, size.height - stroke.width),
			style = stroke,
		)
	}
}
