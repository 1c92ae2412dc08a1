package app.text

import util.DensityUtils

fun lerpInt(from: Int, to: Int, fraction: Float): Int = from + DensityUtils.roundToInt((to - from).toDouble() * fraction)

/**
 * This weighted form gives exactly from at 0 and to at 1. The fraction is not clamped, so other
 * values extrapolate.
 */
fun lerp(from: Float, to: Float, fraction: Float): Float = (from * (1 - fraction)) + (to * fraction)
