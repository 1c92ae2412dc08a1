/*
 * Formats a raw phone number for display. It strips every non-digit, then asks Android's
 * PhoneNumberUtils to format the number as international. If that fails, it retries with the
 * default country; if that also fails, it groups the digits itself. Dashes in the result become
 * spaces.
 */
package com.vk.im.ui.formatters

import android.content.Context.TELEPHONY_SERVICE
import android.telephony.PhoneNumberUtils
import android.telephony.TelephonyManager
import com.vk.core.util.AppContextHolder
import com.vk.log.L
import java.util.Locale

internal class PhoneNumberFormatter {
    // SIM country code, falling back to the device locale; empty on failure
    private val defaultCountry by lazy(LazyThreadSafetyMode.NONE) {
        runCatching {
            var country = (AppContextHolder.context.getSystemService(TELEPHONY_SERVICE) as TelephonyManager).simCountryIso

            // Codes that are not exactly two characters are dropped, so the locale's country is
            // used instead.
            if (country.isBlank() || country.length != 2) {
                country = null
            }

            (country ?: Locale.getDefault().country).uppercase(Locale.ROOT)
        }.also { it.exceptionOrNull()?.let { L.i(it) } }.getOrElse { "" }
    }

    fun format(number: String?): CharSequence {
        // Because this strips the plus sign, formatNumber always adds one back before the
        // international attempt.
        val num = number?.replace(Regex("[^\\d]"), "")

        if (num.isNullOrEmpty()) {
            return ""
        }

        var formatted = formatNumber(num)

        if (formatted.isEmpty()) {
            formatted = groupDigits(num)
        }

        // separators are shown as spaces
        return formatted.replace('-', ' ')
    }

    /**
     * Numbers of ten digits or fewer come back ungrouped. Longer ones split the last ten digits as
     * 3-3-2-2 and treat the rest as the code, so 79161234567 gives +7 916 123 45 67.
     */
    private fun groupDigits(number: String): String {
        if (number.length <= 10) {
            return number
        }

        val len = number.length

        val code = number.substring(0, len - 10)
        val part1 = number.substring(len - 10, len - 7)
        val part2 = number.substring(len - 7, len - 4)
        val part3 = number.substring(len - 4, len - 2)
        val part4 = number.substring(len - 2)

        return "+$code $part1 $part2 $part3 $part4"
    }

    private fun formatNumber(number: String): String {
        val plusPrefixedNumber = if (number.startsWith("+")) number else "+$number"

        var formatted = PhoneNumberUtils.formatNumber(plusPrefixedNumber, "")

        // PhoneNumberUtils returns null when it cannot format. The retry passes the number without
        // a plus, together with the SIM or locale country.
        if (formatted == null) {
            formatted = PhoneNumberUtils.formatNumber(number, defaultCountry)
        }

        return formatted ?: ""
    }
}
