package one.android.tv.controls.utils

import one.android.tv.domain.entity.Progress

/**
 * Accepts a split point only if the part before it (measured from [offset]) and the part
 * after it (up to [width]) are both at least [minSize] wide.
 */
class ProgressSplitPredicate(
    private val width: Float,
    private val offset: Float,
    private val minSize: Float
) : (Progress) -> Boolean {

    /**
     * A mark is accepted only if both parts left by the split are at least minSize wide.
     */
    override fun invoke(progress: Progress): Boolean =
        isWithinBounds(progress.value)

    private fun isWithinBounds(value: Float): Boolean {
        // The width is 1000, the offset is 100 and minSize is 90. A value of 0.3 lands at 300,
        // which leaves 200 on the left and 700 on the right, so the mark is accepted.
        val position = value * width
        // A mark at [offset] itself has a left distance of 0, so it passes only when minSize is 0
        // or less.
        val leftDistance = position - offset
        val rightDistance = width - position
        return leftDistance >= minSize && rightDistance >= minSize
    }
}
