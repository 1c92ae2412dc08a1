/*
 * Appends a relative-age phrase for a past time to a StringBuffer. The age is current server time
 * minus the given time. The first bound it falls under picks a plural resource and a count, from
 * nothing under a minute up through minutes, hours, days, weeks, months and years. PluralStrings
 * bundles the six resource ids so callers can swap wording, and DefaultPluralStrings supplies the
 * app's own.
 */
package app.time

import android.content.Context
import com.vk.core.extensions.quantityString
import com.vk.core.network.ServerTimeManager
import com.vk.core.util.AppContextHolder
import com.vk.tv.R.plurals

public object RelativeTimeFormatter {

    public fun appendRelativeTime(time: Long, buffer: StringBuffer, pluralStrings: PluralStrings) {

        // The time argument must be milliseconds on the same clock as ServerTimeManager.
        val elapsed = ServerTimeManager.currentServerTimeMillis() - time
        val context = AppContextHolder.context
        // Bounds are tested in order and each is exclusive. For example, 3 days (259,200,000 ms)
        // passes the hour checks, falls under 7 days and formats 3 with the days plural. A time in
        // the future gives a negative elapsed value, which lands in the first case and appends
        // nothing.
        val offset = when {
            elapsed < minutesToMillis(1) -> ""
            elapsed < hoursToMillis(1) -> formatPlural(
                /* context = */ context,
                /* pluralRes = */ pluralStrings.minutes,
                /* value = */ elapsed.millisToMinutes()
            )
            elapsed < hoursToMillis(24) -> formatPlural(
                /* context = */ context,
                /* pluralRes = */ pluralStrings.hours,
                /* value = */ elapsed.millisToHours()
            )
            elapsed < daysToMillis(7) -> formatPlural(
                /* context = */ context,
                /* pluralRes = */ pluralStrings.days,
                /* value = */ elapsed.millisToDays()
            )
            elapsed < daysToMillis(31) -> formatPlural(
                /* context = */ context,
                /* pluralRes = */ pluralStrings.weeks,
                /* value = */ elapsed.millisToWeeks()
            )
            // From 31 up to 372 days, the month count is whole days divided by 31, so 40 days
            // gives 1 and 365 days gives 11.
            elapsed < monthsToMillis(12) -> formatPlural(
                /* context = */ context,
                /* pluralRes = */ pluralStrings.months,
                /* value = */ elapsed.millisToMonths()
            )
            else -> formatPlural(
                /* context = */ context,
                /* pluralRes = */ pluralStrings.years,
                /* value = */ elapsed.millisToYears()
            )
        }

        buffer.append(offset)
    }

    /**
     * The Long count is narrowed with toInt before it is handed, with the plural id, to
     * quantityString.
     */
    public fun formatPlural(context: Context, pluralRes: Int, value: Long): String {
        return context.quantityString(pluralRes, value.toInt())
    }

    public abstract class PluralStrings(
        public val minutes: Int,
        public val hours: Int,
        public val days: Int,
        public val weeks: Int,
        public val months: Int,
        public val years: Int
    ) {
        public object DefaultPluralStrings : PluralStrings(
            minutes = plurals.minutes,
            hours = plurals.hours,
            days = plurals.days,
            weeks = plurals.weeks,
            months = plurals.months,
            years = plurals.years
        )
    }
}
