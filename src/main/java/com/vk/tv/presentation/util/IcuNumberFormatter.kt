/*
 * Formats a number as locale-aware text for the device's default locale, in either a compact short
 * style or a full style.
 */
package com.vk.tv.presentation.util

import android.icu.text.CompactDecimalFormat
import android.icu.text.NumberFormat
import java.util.Locale

fun formatNumber(number: Number, format: TvNumberDisplayFormat): String {
    return when (format) {
        // Any trailing periods are stripped from the compact text.
        TvNumberDisplayFormat.Compact -> CompactDecimalFormat.getInstance(
            Locale.getDefault(),
            CompactDecimalFormat.CompactStyle.SHORT
        )
            .format(number)
            .trimEnd('.')

        TvNumberDisplayFormat.Full -> NumberFormat.getInstance(Locale.getDefault()).format(number)
    }
}
