@file:JvmName("RatioKt")

package one.android.tv.domain.entity

/**
 * Ratio の実値を比較
 *
 * @param other 比較対象
 * @return -1, 0, +1
 */
operator fun Ratio.compareTo(other: Ratio): Int {
    // NaN has no meaningful order, so Unspecified on either side throws.
    require(isSpecified && other.isSpecified) {
        "invalid ratio value"
    }
    return value.compareTo(other.value)
}

/**
 * Float値でRatioを比較
 *
 * @param ratio 縦横比
 * @return -1, 0, +1
 */
operator fun Ratio.compareTo(ratio: Float): Int = compareTo(Ratio(ratio))

/**
 * 未指定? : true / false
 */
val Ratio.isUnspecified: Boolean inline get() = !isSpecified

/**
 * Construct image ratio from width per height.
 *
 * @param width 幅
 * @param height 高さ(0以外)
 */
fun Ratio(width: Int, height: Int): Ratio {
    if (width == 0) {
        throw IllegalArgumentException("invalid width, value == 0")
    }
    if (height == 0) {
        throw IllegalArgumentException("invalid height, value == 0")
    }
    // For 1920x1080 the value is about 1.78. Negative dimensions pass through unchanged.
    return Ratio(width.toFloat() / height)
}

fun Ratio(width: Float, height: Float): Ratio = Ratio(width / height)
