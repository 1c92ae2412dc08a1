package com.vk.tv.presentation.common.compose.components.progress

import com.vk.tv.domain.model.TvProgress

/**
 * True when the point at the given progress leaves at least [min] to [x1] on the left
 * and to [width] on the right.
 */
internal class SplitResultPredicate(
    private val width: Float,
    private val x1: Float,
    private val min: Float,
) : (TvProgress) -> Boolean {
    private fun isInRange(p: Float): Boolean {
        // Progress is scaled by width. With width 100, x1 10 and min 20, progress 0.5 gives x 50,
        // left 40 and right 50, so the result is true.
        val x = p * width
        val left = x - x1
        val right = width - x
        return left >= min && right >= min
    }

    override operator fun invoke(progress: TvProgress): Boolean = isInRange(progress.value)
}
