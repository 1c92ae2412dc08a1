/*
 * Describes one tip animation: scale, background alpha and bubble alpha ranges, plus their timing
 * and interpolator.
 */
package com.vk.core.tips

import android.view.View
import android.view.animation.Interpolator

/**
 * reversed swaps each from/to pair and mirrors the fade delay, so duration 300, fade 100, delay 50
 * gives delay 150. The interpolator and durations stay unchanged. Visibility VISIBLE becomes
 * INVISIBLE, and any other value becomes VISIBLE.
 */
internal data class AnimationProperties(
    val scaleFrom: Float,
    val scaleTo: Float,
    val bgAlphaFrom: Int,
    val bgAlphaTo: Int,
    val bubbleAlphaFrom: Float,
    val bubbleAlphaTo: Float,
    val bubbleAlphaStartDelay: Long,
    val bubbleStartVisibility: Int,
    val bubbleAlphaAnimationDuration: Long,
    val animationDuration: Long,
    val interpolator: Interpolator
) {
    /** Properties for playing this animation in reverse */
    fun reversed() =
        copy(
            scaleFrom = scaleTo,
            scaleTo = scaleFrom,
            bgAlphaFrom = bgAlphaTo,
            bgAlphaTo = bgAlphaFrom,
            bubbleAlphaFrom = bubbleAlphaTo,
            bubbleAlphaTo = bubbleAlphaFrom,
            bubbleAlphaStartDelay = animationDuration - bubbleAlphaAnimationDuration - bubbleAlphaStartDelay,
            bubbleStartVisibility = if (bubbleStartVisibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
        )
}
