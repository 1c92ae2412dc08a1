/*
 * Turns any number into text for the default locale, either in short compact form such as 1.2K or
 * in full with the locale's grouping.
 */
package com.vk.tv.presentation.util

import android.icu.text.CompactDecimalFormat
import android.icu.text.NumberFormat
import java.util.Locale

fun Number.formatNumber(mode: TvNumberDisplayFormat): String {
    return when (mode) {
        TvNumberDisplayFormat.Compact -> {
            // A new formatter is built on every call, so it picks up the default locale current at
            // that moment.
            val formatter = CompactDecimalFormat.getInstance(
                Locale.getDefault(),
                CompactDecimalFormat.CompactStyle.SHORT
            )
            // Strips a trailing dot from the compact form
            formatter.format(this).trimEnd('.')
        }
        TvNumberDisplayFormat.Full -> {
            NumberFormat.getInstance(Locale.getDefault()).format(this)
        }
    }
}
