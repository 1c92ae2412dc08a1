package ranges

/**
 * Range helpers of the photo editor views.
 */
object RangeMath {

    /**
     * [value], or [min] when it is below it.
     */
    @JvmStatic
    fun clamp(value: Float, min: Float): Float = if (value < min) min else value
}
