/*
 * Easing curves that map animation progress to eased progress; each maps 0 to 0 and 1 to 1, for
 * example easeOut(0.5) = 1 - 0.5³ = 0.875.
 */
package app.gradients

import kotlin.math.cos
import kotlin.math.pow

fun easeInOutSine(
    x: Float,
): Float =
    (-(cos(x * Math.PI) - 1) / 2).toFloat()

fun easeInOutQuad(
    x: Float,
): Float =
    if (x < 0.5f) 2f * x * x else (1 - (x.toDouble() * -2.0 + 2.0).pow(2.0) / 2.0).toFloat()

fun linear(
    x: Float,
): Float = x

fun easeOut(
    x: Float,
): Float {
    val y = 1f - x
    return 1f - y * y * y
}
