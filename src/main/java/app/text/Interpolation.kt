/*
 * Linear interpolation: fraction 0 gives from and 1 gives to; the Int form rounds.
 */
package app.text

import kotlin.math.roundToInt

fun lerpInt(from: Int, to: Int, fraction: Float): Int = from + ((to - from).toDouble() * fraction).roundToInt()

fun lerp(from: Float, to: Float, fraction: Float): Float = (from * (1 - fraction)) + (to * fraction)
