/*
 * Turns a millisecond timestamp into a message date string, choosing one of four localized
 * patterns by comparing the timestamp with the server's current time. The calendars, Date,
 * FieldPosition and buffer are reused across calls, and the formats are built lazily without
 * synchronization, so one instance must only be used from one thread at a time. Month names come
 * from a string-array resource and are shared by every pattern except the time-only one.
 */
package com.vk.im.ui.formatters

import android.annotation.SuppressLint
import android.content.Context
import app.holder2.ArrayResIds
import app.holder2.StringRes
import com.vk.core.network.ServerTimeManager
import io.isArchive
import io.isSameYear
import io.isWeekday
import java.text.DateFormatSymbols
import java.text.FieldPosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@SuppressLint("SimpleDateFormat")
class MessageDateFormatter(context: Context) {
    private val nowCalendar by lazy(LazyThreadSafetyMode.NONE) { Calendar.getInstance() }
    private val valueCalendar by lazy(LazyThreadSafetyMode.NONE) { Calendar.getInstance() }
    private val date = Date(0)
    private val fieldPosition = FieldPosition(0)
    private val buffer = StringBuffer()
    /**
     * The default-locale month names are replaced with the resource array, so the date patterns
     * print those names.
     */
    private val symbols = DateFormatSymbols().apply {
        months = context.resources.getStringArray(ArrayResIds.months)
    }

    private val timeFormat by lazy(LazyThreadSafetyMode.NONE) { SimpleDateFormat("HH:mm") }
    private val weekdayFormat by lazy(LazyThreadSafetyMode.NONE) {
        SimpleDateFormat(
            context.getString(StringRes.weekday_date_format),
            symbols
        )
    }
    private val yearFormat by lazy(LazyThreadSafetyMode.NONE) {
        SimpleDateFormat(
            context.getString(StringRes.year_date_format),
            symbols
        )
    }
    private val archiveFormat by lazy(LazyThreadSafetyMode.NONE) {
        SimpleDateFormat(
            context.getString(StringRes.archive_date_format),
            symbols
        )
    }
    private val fullFormat by lazy(LazyThreadSafetyMode.NONE) {
        SimpleDateFormat(
            context.getString(StringRes.full_date_format),
            symbols
        )
    }

    /**
     * Clears the shared buffer first, then returns a String copy, so the result stays valid after
     * the next call overwrites the buffer.
     */
    fun format2(time: Long): String {
        buffer.setLength(0)
        formatInto(time, buffer)
        return buffer.toString()
    }

    /**
     * Appends to the caller's buffer without clearing it. The first check that matches picks the
     * pattern, so the order matters: a date that passes both isWeekday and isSameYear gets the
     * weekday format.
     */
    fun formatInto(time: Long, buffer: StringBuffer) {
        // The server time, not the device clock, is the reference point for choosing the pattern.
        nowCalendar.timeInMillis = ServerTimeManager.currentServerTimeMillis()
        valueCalendar.timeInMillis = time
        date.time = time
        if (nowCalendar.isWeekday(valueCalendar)) {
            weekdayFormat.format(date, buffer, fieldPosition)
        } else if (nowCalendar.isSameYear(valueCalendar)) {
            yearFormat.format(date, buffer, fieldPosition)
        } else if (nowCalendar.isArchive(valueCalendar)) {
            archiveFormat.format(date, buffer, fieldPosition)
        } else {
            fullFormat.format(date, buffer, fieldPosition)
        }
    }

    /**
     * Appends 24-hour time, e.g. 14:05, with no comparison against the current time.
     */
    fun formatTimeInto(time: Long, buffer: StringBuffer) {
        valueCalendar.timeInMillis = time
        date.time = time
        timeFormat.format(date, buffer, fieldPosition)
    }
}
