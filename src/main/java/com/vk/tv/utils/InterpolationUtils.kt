package com.vk.tv.utils

import kotlin.math.roundToInt

/**
 * Утилиты для интерполяции
 */
object InterpolationUtils {

    /**
     * Линейная интерполяция
     *
     * @param start начальная точка
     * @param stop конечная точка
     * @param fraction заполнение
     */
    fun lerp(start: Float, stop: Float, fraction: Float): Float {
        // Fraction 0 gives start and 1 gives stop; values outside 0..1 extrapolate. Example:
        // lerp(10, 20, 0.25) = 12.5.
        return start + fraction * (stop - start)
    }

    /**
     * Линейная интерполяция
     *
     * @param start начальная точка
     * @param stop конечная точка
     * @param fraction заполнение
     */
    fun lerpInt(start: Int, stop: Int, fraction: Float): Int {
        // Only the step is rounded, so start is exact: lerpInt(0, 10, 0.25) = 3, as 2.5 rounds up.
        return start + ((stop - start).toDouble() * fraction).roundToInt()
    }

}
