package com.vk.core.util

import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Date helpers of the pickers: a calendar in UTC and a date as the user's locale writes it.
 */
object DateUtils {

    @JvmStatic
    fun getUtcCalendar(): Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))

    @JvmStatic
    fun formatDate(timeMillis: Long): String = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(timeMillis))
}
