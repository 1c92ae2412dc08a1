/*
 * Maps progress x to 4x³ below 0.5 and to 1 − (2 − 2x)³/2 from there on, so both halves give 0.5
 * at x = 0.5.
 */
package com.vk.core.view

import android.view.animation.Interpolator
import kotlin.math.pow

/**
 * Interpolator that accelerates up to halfway, then decelerates.
 */
class EaseInOutCubicInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float {
        return if (input < 0.5) {
            4f * input.toDouble().pow(3.0).toFloat()
        } else {
            (1 - (-2 * input + 2f)
                .toDouble().pow(3.0).toFloat() / 2f)
        }
    }
}
