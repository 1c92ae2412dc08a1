package math

object MathUtils {

    /**
     * Example: lerp(2, 6, 0.25) = 0.75*2 + 0.25*6 = 3; ratios outside 0..1 extrapolate.
     */
    fun lerp(from: Float, to: Float, ratio: Float): Float {
        return (1 - ratio) * from + ratio * to
    }
}
