package math

object MathUtils {

    /**
     * Example: lerp(2, 6, 0.25) = 0.75*2 + 0.25*6 = 3; ratios outside 0..1 extrapolate.
     */
    fun lerp(from: Float, to: Float, ratio: Float): Float {
        return (1 - ratio) * from + ratio * to
    }

    fun clamp(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)

    fun clamp(value: Long, min: Long, max: Long): Long = value.coerceIn(min, max)

    fun clampMax(value: Int, max: Int): Int = value.coerceAtMost(max)

    fun atLeast(value: Long, min: Long): Long = value.coerceAtLeast(min)
}

/**
 * The position of value between min and max as a progress from 0 to 1; values outside the range
 * are held at its ends, and an empty range gives 0.
 */
fun calculateProgress(value: Long, min: Long, max: Long): Float =
    if (max <= min) 0f else ((value - min).toFloat() / (max - min)).coerceIn(0f, 1f)
