package units

import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * Rounding of pixel measures (floats) to whole pixels.
 */
object DensityUtils {

    /** Rounds up, so the result is never smaller than [value]. */
    @JvmStatic
    fun roundUp(value: Float): Int = ceil(value).toInt()

    /** Rounds to the nearest whole pixel. */
    @JvmStatic
    fun round(value: Float): Int = Math.round(value)

    /** Rounds to the nearest whole pixel. */
    @JvmStatic
    fun roundToInt(value: Float): Int = value.roundToInt()
}
