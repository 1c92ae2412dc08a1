/*
 * Builds and compares aspect ratios as width divided by height. For example, 1920x1080 gives about
 * 1.78. Comparisons reject the undefined NaN ratio.
 */
package tv

fun ratioOf(
    width: Int,
    height: Int,
): TvAspectRatio {
    require(width != 0) { "invalid width, value == 0" }
    require(height != 0) { "invalid height, value == 0" }
    return TvAspectRatio(width.toFloat() / height.toFloat())
}

fun TvAspectRatio.compareRatios(other: TvAspectRatio): Int {
    require(isValid && other.isValid) { "invalid ratio value" }
    return value.compareTo(other.value)
}

infix fun TvAspectRatio.compareToRatio(other: Float): Int = compareRatios(TvAspectRatio(other))
