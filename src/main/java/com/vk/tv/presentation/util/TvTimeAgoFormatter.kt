/*
 * Renders a millisecond timestamp as localized "ago" text, writing the relative part into a buffer
 * first.
 */
package com.vk.tv.presentation.util

import com.vk.core.util.AppResources
import com.vk.tv.R
import com.vk.tv.domain.model.TvDate
import app.time.RelativeTimeFormatter

object TvTimeAgoFormatter {
	fun format(milliseconds: Long, format: TvDateTimeAgoFormat): String {
		val stringBuffer = StringBuffer()
		when (format) {
			TvDateTimeAgoFormat.Full -> {
				RelativeTimeFormatter.appendRelativeTime(
					TvDate.of(milliseconds, TvDate.Unit.Milliseconds).requireSpecified().milliseconds,
					stringBuffer,
					RelativeTimeFormatter.PluralStrings.DefaultPluralStrings,
				)
			}
		}

		// An empty buffer means no relative part was produced, so the "now" string is used instead
		// of wrapping empty text.
		return if (stringBuffer.isBlank()) {
			AppResources.getString(R.string.tv_ago_now)
		} else {
			AppResources.getFormattedString(R.string.tv_ago_time, stringBuffer.toString())
		}
	}
}
