/*
 * Formats a millisecond timestamp relative to the current time, appending the text to a
 * caller-supplied StringBuffer with one of four patterns from resources: today, yesterday, same
 * week or older. The formatters and both calendars are built lazily on first use and then reused.
 * Each format call overwrites the shared calendars and Date, so one instance must not format on
 * two threads at once.
 */
package com.vk.im.ui.formatters

import android.annotation.SuppressLint
import android.content.Context
import arrays.ArrayIds
import calendar.CalendarUtils
import time.TimeProvider
import app.resources.StringIds
import java.text.DateFormatSymbols
import java.text.FieldPosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.LazyThreadSafetyMode

@SuppressLint("SimpleDateFormat")
class DateTimeFormatter(context: Context) {

    /**
     * NONE mode skips locking, so the first access from two threads could build two calendars.
     */
    private val nowCalendarLazy = lazy(LazyThreadSafetyMode.NONE) { Calendar.getInstance() }
    private val msgCalendarLazy = lazy(LazyThreadSafetyMode.NONE) { Calendar.getInstance() }

    /**
     * JvmName renames the generated private getter so it does not clash with the explicit
     * getNowCalendar on the JVM; the same holds for msgCalendar below.
     */
    @get:JvmName("nowCalendarValue") private val nowCalendar by nowCalendarLazy
    @get:JvmName("msgCalendarValue") private val msgCalendar by msgCalendarLazy
    private val date = Date(0)
    private val fieldPosition = FieldPosition(0)
    private val buffer = StringBuffer()
    /**
     * Month names come from a string array resource rather than the locale defaults, and only the
     * four resource-pattern formatters receive these symbols.
     */
    private val symbols = DateFormatSymbols().apply { months = context.resources.getStringArray(ArrayIds.month_names) }

    private val timeFormatLazy = lazy(LazyThreadSafetyMode.NONE) { SimpleDateFormat("HH:mm") }
    private val todayFormatLazy =
        lazy(LazyThreadSafetyMode.NONE) { SimpleDateFormat(context.getString(StringIds.date_format_today), symbols) }
    private val yesterdayFormatLazy =
        lazy(LazyThreadSafetyMode.NONE) { SimpleDateFormat(context.getString(StringIds.date_format_yesterday), symbols) }
    private val weekFormatLazy =
        lazy(LazyThreadSafetyMode.NONE) { SimpleDateFormat(context.getString(StringIds.date_format_week), symbols) }
    private val olderFormatLazy =
        lazy(LazyThreadSafetyMode.NONE) { SimpleDateFormat(context.getString(StringIds.date_format_older), symbols) }

    fun getWeekFormat(): SimpleDateFormat {
        return weekFormatLazy.value
    }

    fun getTodayFormat(): SimpleDateFormat {
        return todayFormatLazy.value
    }

    fun getOlderFormat(): SimpleDateFormat {
        return olderFormatLazy.value
    }

    fun getYesterdayFormat(): SimpleDateFormat {
        return yesterdayFormatLazy.value
    }

    fun getNowCalendar(): Calendar {
        return nowCalendarLazy.value
    }

    fun getMsgCalendar(): Calendar {
        return msgCalendarLazy.value
    }

    // Picks the format by how the given time relates to the current one
    fun format(time: Long, buffer: StringBuffer) {
        // The current time is read anew on every call, so the same timestamp can format
        // differently as days pass.
        nowCalendar.timeInMillis = TimeProvider().currentTimeMillis()
        msgCalendar.timeInMillis = time

        // The shared Date is reused instead of allocating one per call.
        date.time = time

        // The first check that passes wins, so a time that satisfies both isPreviousDay and
        // isSameWeek gets the yesterday pattern. Output is appended, and the buffer is never
        // cleared here.
        if (CalendarUtils.isSameDay(nowCalendar, msgCalendar)) {
            getTodayFormat().format(date, buffer, fieldPosition)
        } else if (CalendarUtils.isPreviousDay(nowCalendar, msgCalendar)) {
            getYesterdayFormat().format(date, buffer, fieldPosition)
        } else if (CalendarUtils.isSameWeek(nowCalendar, msgCalendar)) {
            getWeekFormat().format(date, buffer, fieldPosition)
        } else {
            getOlderFormat().format(date, buffer, fieldPosition)
        }
    }
}
