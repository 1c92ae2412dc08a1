/*
 * Builds and compares width-to-height ratios through TvRatio.validate and TvRatio.isValid,
 * throwing on a zero dimension or on an invalid ratio.
 */
package tv.model.util

import com.vk.tv.domain.model.TvRatio

fun ratioOf(width: Int, height: Int): Float {
    if (width == 0) {
        throw IllegalArgumentException("invalid width, value == 0")
    }
    if (height == 0) {
        throw IllegalArgumentException("invalid height, value == 0")
    }
    // For 1920 by 1080 the raw ratio is 1920 / 1080, about 1.778, before validate is applied.
    return TvRatio.validate(width.toFloat() / height)
}

fun compareRatio(value: Float, other: Float): Int {
    if (!TvRatio.isValid(value) || !TvRatio.isValid(other)) {
        throw IllegalArgumentException("invalid ratio value")
    }
    return value.compareTo(other)
}

fun compareRatioToValue(value: Float, other: Float): Int {
    return compareRatio(value, TvRatio.validate(other))
}

fun isInvalidRatio(value: Float): Boolean {
    return !TvRatio.isValid(value)
}
