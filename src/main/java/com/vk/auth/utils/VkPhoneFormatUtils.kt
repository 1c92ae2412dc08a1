package com.vk.auth.utils

import android.content.Context

/**
 * Shows phone numbers the way the sign-in screens print them. A Russian number (eleven digits
 * starting with 7) reads "+7 912 345-67-89"; other numbers keep their digits after a "+". Masked
 * digits ('*') count as digits, so a masked phone is grouped the same way.
 */
object VkPhoneFormatUtils {

    enum class PhoneFormatterMode {
        DEFAULT,

        /** A leading 8 of an eleven-digit number is read as the Russian +7. */
        RUSSIAN_SPECIFIC,
    }

    fun formatPhone(phone: String): String = formatPhone(null, phone)

    fun formatPhone(context: Context?, phone: String, mode: PhoneFormatterMode = PhoneFormatterMode.DEFAULT): String {
        var digits = phone.filter { it.isDigit() || it == '*' }
        if (digits.isEmpty()) return phone
        if (mode == PhoneFormatterMode.RUSSIAN_SPECIFIC && digits.length == 11 && digits[0] == '8') {
            digits = "7" + digits.substring(1)
        }
        if (digits.length == 11 && digits[0] == '7') {
            return "+7 ${digits.substring(1, 4)} ${digits.substring(4, 7)}-${digits.substring(7, 9)}-${digits.substring(9)}"
        }
        return if (phone.trimStart().startsWith("+")) "+$digits" else digits
    }

    /** Null for a missing or empty phone mask. */
    fun format(phoneMask: String?): String? =
        phoneMask?.takeIf { it.isNotBlank() }?.let { formatPhone(it) }
}
