package calendar

import java.util.Calendar

/**
 * Day and week comparisons of two calendars, in the first calendar's time zone and week rules.
 */
object CalendarUtils {

    fun isSameDay(a: Calendar, b: Calendar): Boolean =
        a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)

    // True when [other] falls on the day before [now].
    fun isPreviousDay(now: Calendar, other: Calendar): Boolean {
        val yesterday = now.clone() as Calendar
        yesterday.add(Calendar.DAY_OF_YEAR, -1)
        return isSameDay(yesterday, other)
    }

    fun isSameWeek(a: Calendar, b: Calendar): Boolean =
        isSameDay(weekStart(a, a.firstDayOfWeek), weekStart(b, a.firstDayOfWeek))

    private fun weekStart(c: Calendar, firstDayOfWeek: Int): Calendar {
        val start = c.clone() as Calendar
        start.add(Calendar.DAY_OF_YEAR, -((start.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7))
        return start
    }
}
