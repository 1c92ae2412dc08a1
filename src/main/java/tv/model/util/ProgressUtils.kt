/*
 * Converts and compares raw progress fractions, leaving range handling to TvProgress.validate and
 * TvProgress.isValid. The fraction helpers reject an empty bounds range, and the comparators throw
 * rather than order an invalid value.
 */
package tv.model.util

import com.vk.tv.domain.model.TvProgress

fun fractionOfFloat(value: Float, min: Float, max: Float): Float {
    if (min == max) {
        throw IllegalArgumentException("invalid bounds range")
    }
    return TvProgress.validate((value - min) / (max - min))
}

fun fractionOfInt(value: Int, min: Int, max: Int): Float {
    if (min == max) {
        throw IllegalArgumentException("invalid bounds range")
    }
    // The difference is widened to Double before dividing so the fraction is not truncated: value
    // 30 in 10..50 gives 20.0 / 40 = 0.5, where Int division would give 0.
    return TvProgress.validate(((value - min).toDouble() / (max - min)).toFloat())
}

fun fractionOfLong(value: Long, min: Long, max: Long): Float {
    if (min == max) {
        throw IllegalArgumentException("invalid bounds range")
    }
    return TvProgress.validate(((value - min).toDouble() / (max - min)).toFloat())
}

fun compareProgress(value: Float, other: Float): Int {
    if (!TvProgress.isValid(value) || !TvProgress.isValid(other)) {
        throw IllegalArgumentException("invalid progress value")
    }
    return value.compareTo(other)
}

fun compareProgressToValue(value: Float, other: Float): Int {
    // Only other is passed through validate; value must already pass isValid or compareProgress
    // throws.
    return compareProgress(value, TvProgress.validate(other))
}

fun isInvalidProgress(value: Float): Boolean {
    return !TvProgress.isValid(value)
}

/**
 * A progress that is not set (UNSPECIFIED, NaN) is invalid; a set one is valid.
 */
fun TvProgress.isInvalidProgress(): Boolean = value.isNaN()

fun TvProgress.isValidProgress(): Boolean = !isInvalidProgress()

/**
 * Compares two set progress values, as compareProgress does for raw values.
 */
infix fun TvProgress.compareProgress(other: TvProgress): Int = compareProgress(value, other.value)
