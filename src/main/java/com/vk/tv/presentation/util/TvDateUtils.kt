/*
 * Turns a TvDate into UI text: a localized "time ago" phrase built with RelativeTimeFormatter and
 * wrapped in string resources, and a calendar year with a fallback.
 */
package com.vk.tv.presentation.util

import com.vk.core.util.AppResources
import com.vk.tv.TvStrings
import com.vk.tv.domain.model.TvDate
import com.vk.tv.domain.model.isUndefined
import app.time.RelativeTimeFormatter
import java.util.Calendar

/**
 * Only the Full format fills the buffer. Any other format leaves it blank, so the result falls
 * back to the relativeTimeEmpty string.
 */
fun formatTimeAgo(time: TvDate, format: TvDateTimeAgoFormat): String {
    val relativeTime = StringBuffer()
    when (format) {
        TvDateTimeAgoFormat.Full -> {
            RelativeTimeFormatter.appendRelativeTime(
                time.milliseconds,
                relativeTime,
                RelativeTimeFormatter.PluralStrings.DefaultPluralStrings
            )
        }
        else -> {}
    }
    return if (relativeTime.isBlank()) {
        AppResources.getString(TvStrings.relativeTimeEmpty)
    } else {
        AppResources.getFormattedString(TvStrings.relativeTimeFormat, relativeTime.toString())
    }
}

/**
 * Возвращает год из даты.
 * @param defaultValue значение по умолчанию
 * @return год в формате yyyy
 */
fun TvDate?.yearOrDefault(defaultValue: Int = 0): Int {
    // A null receiver and an undefined date both yield defaultValue. The year is read from a
    // Calendar in the device's default time zone.
    return this?.let {
        if (!it.isUndefined())
            Calendar.getInstance().apply {
                timeInMillis = it.milliseconds
            }.get(Calendar.YEAR)
        else defaultValue
    } ?: defaultValue
}
