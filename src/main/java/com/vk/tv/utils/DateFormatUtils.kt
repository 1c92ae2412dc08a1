/*
 * Formats a Date with an English-locale pattern, by default day-month-year and 24-hour time.
 */
package com.vk.tv.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun format2(
    date: Date, format: String = "dd-MM-yyyy HH:mm:ss"
): String = SimpleDateFormat(format, Locale.ENGLISH).format(date)
