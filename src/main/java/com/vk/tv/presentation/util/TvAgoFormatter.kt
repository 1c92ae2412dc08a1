/*
 * Turns domain dates into display text: either a relative time-ago phrase or a calendar year.
 */
package com.vk.tv.presentation.util

import com.vk.core.util.CalendarUtils
import com.vk.core.util.StringResources
import com.vk.tv.R
import com.vk.tv.domain.model.TvDate
import com.vk.tv.domain.model.isUndefined
import java.util.Calendar
import timeago.TimeAgoFormatter

fun formatTimeAgo(date: TvDate, format: TvDateTimeAgoFormat): String {
    val displayText = StringBuffer()
    // Only the Full format fills the buffer; any other format leaves it empty, so the result falls
    // back to the "now" string.
    when (format) {
        TvDateTimeAgoFormat.Full -> TimeAgoFormatter.format(
            date.toMillis(),
            displayText,
            TimeAgoFormatter.Config.Preset.FULL
        )

        else -> {}
    }

    return if (displayText.isBlank()) {
        StringResources.getString(R.string.tv_ago_now)
    } else {
        StringResources.getFormattedString(R.string.tv_ago_time, displayText.toString())
    }
}

fun getYear(date: TvDate?, fallback: Int = 0): Int {
    // A null or undefined date returns the fallback, which defaults to 0, instead of a year.
    return if (date == null || isUndefined(date)) {
        fallback
    } else {
        val calendar = CalendarUtils.getCalendar()
        calendar.timeInMillis = date.toMillis()
        return calendar.get(Calendar.YEAR)
    }
}
