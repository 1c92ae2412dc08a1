/*
 * Converts whole units to milliseconds and back with TimeUnit, truncating toward zero. Weeks count
 * 7 days, months 31 and years 365. This makes round trips inexact: monthsToMillis(12) is 372 days,
 * and millisToYears of that gives 1.
 */
package app.time

import java.util.concurrent.TimeUnit

public fun daysToMillis(days: Int): Long {
    return TimeUnit.DAYS.toMillis(days.toLong())
}

public fun hoursToMillis(hours: Int): Long {
    return TimeUnit.HOURS.toMillis(hours.toLong())
}

public fun minutesToMillis(minutes: Int): Long {
    return TimeUnit.MINUTES.toMillis(minutes.toLong())
}

public fun monthsToMillis(months: Int): Long {
    return TimeUnit.DAYS.toMillis(months * 31L)
}

public fun Long.millisToDays(): Long {
    return TimeUnit.MILLISECONDS.toDays(this)
}

public fun Long.millisToHours(): Long {
    return TimeUnit.MILLISECONDS.toHours(this)
}

public fun Long.millisToMinutes(): Long {
    return TimeUnit.MILLISECONDS.toMinutes(this)
}

public fun Long.millisToMonths(): Long {
    return millisToDays() / 31
}

public fun Long.millisToWeeks(): Long {
    return millisToDays() / 7
}

public fun Long.millisToYears(): Long {
    return millisToDays() / 365
}

/** The duration in whole milliseconds, as the player's video info keeps it. */
public fun kotlin.time.Duration.toLongValue(): Long = inWholeMilliseconds
