package io

import java.util.Calendar

/**
 * Ranges a date shown in a list falls in, seen from this calendar ("now"): the last seven days,
 * the same year, or the twelve months before now.
 */
fun Calendar.isWeekday(value: Calendar): Boolean {
    val weekAgo = clone() as Calendar
    weekAgo.add(Calendar.DAY_OF_YEAR, -6)
    return !value.after(this) && !value.before(startOfDay(weekAgo))
}

fun Calendar.isSameYear(value: Calendar): Boolean = get(Calendar.YEAR) == value.get(Calendar.YEAR)

fun Calendar.isArchive(value: Calendar): Boolean {
    val yearAgo = clone() as Calendar
    yearAgo.add(Calendar.YEAR, -1)
    return !value.after(this) && value.after(yearAgo)
}

private fun startOfDay(calendar: Calendar): Calendar = calendar.apply {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}
