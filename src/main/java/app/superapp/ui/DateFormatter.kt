/*
 * Formats a Unix timestamp in seconds as a localized day-month or day-month-year string, using
 * string resources and month-name arrays. formatDate is a shortcut that always includes the year.
 * formatDateDetailed picks the pattern by comparing the timestamp's year with the current year.
 */
package app.superapp.ui

import android.content.Context
import com.vk.superapp.ui.DateArrays
import com.vk.superapp.ui.ResourceFormatter
import java.util.Calendar
import kotlin.math.min

internal object DateFormatter {

    private val threadCalendar: ThreadLocal<Calendar> = object : ThreadLocal<Calendar>() {
        override fun initialValue(): Calendar {
            return Calendar.getInstance()
        }
    }

    fun formatDate(
        context: Context,
        time: Int,
        shortMonths: Boolean,
        detailed: Boolean,
    ): String {
        return formatDateDetailed(
            context = context,
            time = time,
            shortMonths = shortMonths,
            detailed = detailed,
            alwaysShowYear = true,
        )
    }

    fun formatDateDetailed(
        context: Context,
        time: Int,
        shortMonths: Boolean,
        detailed: Boolean,
        alwaysShowYear: Boolean,
    ): String {
        val calendar = Calendar.getInstance()
        val currentYear = calendar.get(Calendar.YEAR)
        val resources = context.resources
        // Seconds are widened to Long before multiplying, so 2,000,000,000 s becomes
        // 2,000,000,000,000 ms without Int overflow.
        calendar.timeInMillis = time.toLong() * 1000
        // The year is dropped only when the date falls in the current year and alwaysShowYear is
        // false.
        return if (calendar.get(Calendar.YEAR) == currentYear && !alwaysShowYear) {
            val monthsId = if (shortMonths) DateArrays.MONTHS_SHORT else DateArrays.MONTHS_FULL
            resources.getString(
                ResourceFormatter.DATE_DAY_MONTH,
                calendar.get(Calendar.DAY_OF_MONTH),
                (resources.getStringArray(monthsId))[min(calendar.get(Calendar.MONTH), 11)],
            )
        } else {
            // Full month names are used only when shortMonths is false and alwaysShowYear is true.
            // For example, a past-year date with alwaysShowYear false always gets short names.
            val monthsId = if (!shortMonths && alwaysShowYear) {
                DateArrays.MONTHS_FULL
            } else {
                DateArrays.MONTHS_SHORT
            }
            resources.getString(
                ResourceFormatter.DATE_DAY_MONTH_YEAR,
                calendar.get(Calendar.DAY_OF_MONTH),
                (resources.getStringArray(monthsId))[min(calendar.get(Calendar.MONTH), 11)],
                calendar.get(Calendar.YEAR),
            )
        }
    }
}
