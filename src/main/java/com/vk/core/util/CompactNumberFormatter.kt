/*
 * Divides by the largest of a billion, a million or a thousand that the value reaches and appends
 * B, M or K. Values below 1000, including negatives, print as plain digits.
 */
package com.vk.core.util

import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Formats number to compact string like: 500, 140.1K, 11.5M
 */
object CompactNumberFormatter {

    /**
     * DOWN truncates rather than rounds: 999_999 becomes 999.999 and prints as 999.9K, not 1000K.
     */
    private val optionalDecimalFormat = DecimalFormat("#.#").apply { roundingMode = RoundingMode.DOWN }
    private val fixedDecimalFormat = DecimalFormat("0.0").apply { roundingMode = RoundingMode.DOWN }

    @JvmStatic
    fun formatCompactInt(value: Int): String {
        return formatCompactLong(value.toLong())
    }

    @JvmStatic
    fun formatCompactLong(value: Long): String {
        return when {
            value >= 1000000000 -> optionalDecimalFormat.format(value / 1e9) + "B"
            value >= 1000000 -> optionalDecimalFormat.format(value / 1e6) + "M"
            value >= 1000 -> optionalDecimalFormat.format(value / 1e3) + "K"
            else -> "$value"
        }
    }
}
