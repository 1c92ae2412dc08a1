/*
 * Turns the system clock-format setting from DateFormat.is24HourFormat into an integer flag for
 * callers that need a number.
 */
package com.vk.core.utils

import android.content.Context
import android.text.format.DateFormat

object TimeFormatUtils {

    // 1 для 24-часового формата, 0 для 12-часового
    @JvmStatic
    fun getHourFormat(context: Context): Int = when (DateFormat.is24HourFormat(context)) {
        true -> 1
        else -> 0
    }

}
