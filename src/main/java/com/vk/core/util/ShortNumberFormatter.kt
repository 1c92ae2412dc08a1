/*
 * Formats counts into short strings with K/M/B or K/M/G/T/P suffixes. It also builds localized
 * quantity strings that switch to a K or M formatter resource for large counts. Decimals go
 * through a shared DecimalFormat that truncates to one optional digit.
 */
package com.vk.core.util

import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.IllegalFormatConversionException
import java.util.Locale
import kotlin.math.floor

object ShortNumberFormatter {
    /**
     * DOWN truncates: 1_550 / 1e3 = 1.55 prints as 1.5.
     */
    private val optionalDecimalFormat = DecimalFormat("#.#").apply { roundingMode = RoundingMode.DOWN }
    private val fixedDecimalFormat = DecimalFormat("0.0").apply { roundingMode = RoundingMode.DOWN }
    /**
     * Indexed by power of 1000. splitMagnitude caps the exponent at 5, so the largest longs print
     * as thousands of P.
     */
    private val SUFFIXES = arrayOf("", "K", "M", "G", "T", "P")

    @JvmStatic
    fun splitMagnitude(magnitude: Long): Pair<Long, Int> {
        var tempMagnitude = magnitude
        var exponent = 0
        // Integer division truncates: 1_999_999 becomes 1_999, then 1 with exponent 2, which
        // formats as 1M. Negative values keep exponent 0.
        while (tempMagnitude >= 1000 && exponent < SUFFIXES.size - 1) {
            tempMagnitude /= 1000
            exponent++
        }
        return tempMagnitude to exponent
    }

    @JvmStatic
    fun capitalize(value: String): String {
        return if (value.isNotEmpty()) {
            val letter = value[0]
            (if (letter.isLowerCase()) letter.titlecase(Locale.getDefault()) else "$letter") + value.substring(1)
        } else {
            value
        }
    }

    @JvmStatic
    fun formatCountInt(value: Int): String {
        return formatCountLong(value.toLong())
    }

    @JvmStatic
    fun formatCountLong(value: Long): String {
        return when {
            value >= 1000000000 -> optionalDecimalFormat.format(value / 1e9) + "B"
            value >= 1000000 -> optionalDecimalFormat.format(value / 1e6) + "M"
            value >= 1000 -> optionalDecimalFormat.format(value / 1e3) + "K"
            else -> "$value"
        }
    }

    @JvmStatic
    fun formatQuantity(count: Int, plural: Int, formatter: Int, withCount: Boolean = true): String {
        // Fails with NullPointerException when applicationContext is null.
        val context = AppContextHolder.applicationContext!!

        val s: String
        // Counts from 1000 up pass a pre-scaled string such as 1.2M (for 1_234_567) to the
        // formatter resource; only smaller counts use plurals.
        if (count >= 1000000) {
            s = context.getString(formatter, optionalDecimalFormat.format((count / 1e6)) + "M")
        } else if (count >= 1000) {
            s = context.getString(formatter, optionalDecimalFormat.format((count / 1e3)) + "K")
        } else {
            try {
                // With withCount the number is passed as a String, so the plural resource needs
                // %s; otherwise it is passed as an Int for %d. A mismatch is rethrown as
                // IllegalArgumentException.
                s = context.resources.getQuantityString(plural, count, if (withCount) "$count" else count)
            } catch (ex: IllegalFormatConversionException) {
                throw IllegalArgumentException("Put false to numberAsString or just replace %d by %s in strings", ex)
            }
        }

        return s
    }

    @JvmStatic
    fun formatShortSequenceInt(value: Int): CharSequence {
        return formatShortSequenceLong(value.toLong())
    }

    @JvmStatic
    fun formatShortSequenceLong(value: Long): CharSequence {
        val (magnitude, order) = splitMagnitude(value)
        return "$magnitude${SUFFIXES[order]}"
    }

    fun formatRounded(count: Long): String {
        val (value, suffix) = scaleToSuffix(count)

        // Drops the fraction from 100 upward: 123_456 prints as 123K, while 12_345 prints as
        // 12.3K.
        val number = if (value >= 100) floor(value) else value

        return formatWithSuffix(number, suffix)
    }

    fun formatWithSuffix(value: Double, suffix: String): String = optionalDecimalFormat.format(value) + suffix

    fun scaleToSuffix(count: Long): Pair<Double, String> = when {
        count >= 1_000_000_000 -> count / 1e9 to "B"
        count >= 1_000_000 -> count / 1e6 to "M"
        count >= 1_000 -> count / 1e3 to "K"
        else -> count.toDouble() to ""
    }
}
