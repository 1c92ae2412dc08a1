/*
 * Builds a relative time label from milliseconds. TimeAgoFormatter writes into a buffer, and the
 * text is then wrapped in a string resource.
 */
package com.vk.tv.presentation.util

import com.vk.tv.R
import com.vk.tv.domain.model.TvDate
import resources.str
import resources.strFormatted
import timeago.TimeAgoFormatter

fun formatAgo(millis: Long, timeAgoFormat: TvDateTimeAgoFormat): String {
    val sb = StringBuffer()
    when (timeAgoFormat) {
        TvDateTimeAgoFormat.Full -> {
            val formatter = TimeAgoFormatter
            val date = TvDate.checkedMillis(millis)
            formatter.format(date, sb, TimeAgoFormatter.Options.Presets.FULL)
        }
    }
    // An empty or blank buffer is shown as the now string instead of the formatted template.
    return if (sb.isBlank()) {
        R.string.tv_ago_now.str()
    } else {
        R.string.tv_ago_time.strFormatted(sb.toString())
    }
}
