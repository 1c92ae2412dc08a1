package com.vk.tv.presentation.common.compose.components.progress

import com.vk.tv.domain.model.TvProgress

/**
 * True when the progress point lies at least [min] past [x1] and at least [min] before [width].
 */
internal class TvSegmentProgressSplitResult(
    private val width: Float,
    private val x1: Float,
    private val min: Float,
) : (TvProgress) -> Boolean {

    /**
     * With width 100, x1 10 and min 5, value 0.5 gives start 50 and true; value 0.97 gives start
     * 97, only 3 before width, so false.
     */
    override fun invoke(progress: TvProgress): Boolean {
        val start = progress.value * width
        return start - x1 >= min && width - start >= min
    }
}
