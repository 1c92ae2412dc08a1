/*
 * Formats numbers in the device's default locale, either as compact abbreviations or in full with
 * grouping separators. A fresh ICU formatter is created on each call.
 */
package com.vk.tv.presentation.util

import android.icu.text.CompactDecimalFormat
import android.icu.text.NumberFormat
import java.util.Locale

fun formatNumber(number: Number, format: TvNumberDisplayFormat): String {
    return when(format) {
        TvNumberDisplayFormat.Compact -> {
            val compactFormat = CompactDecimalFormat.getInstance(
                Locale.getDefault(),
                CompactDecimalFormat.CompactStyle.SHORT
            )
            // Trailing periods are trimmed, which drops the dot that some locales put after an
            // abbreviated suffix.
            compactFormat.format(number).trimEnd('.')
        }
        TvNumberDisplayFormat.Full -> {
            NumberFormat.getInstance(
                Locale.getDefault()
            ).format(number)
        }
    }
}
