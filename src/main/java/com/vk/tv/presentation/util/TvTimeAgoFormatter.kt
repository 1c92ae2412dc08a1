package com.vk.tv.presentation.util

import com.vk.core.util.AppResources
import com.vk.tv.R
import com.vk.tv.domain.model.TvDate
import timeago.TimeAgoFormatter

object TvTimeAgoFormatter {
	fun format(milliseconds: Long, format: TvDateTimeAgoFormat): String {
		val stringBuffer = StringBuffer()
		when (format) {
			TvDateTimeAgoFormat.Full -> {
				TimeAgoFormatter.formatTo(
					TvDate.requireSpecified(milliseconds),
					stringBuffer,
					TimeAgoFormatter.Options.Preset.FULL,
				)
			}
		}

		return if (stringBuffer.isBlank()) {
			AppResources.getString(R.string.tv_ago_now)
		} else {
			AppResources.getFormattedString(R.string.tv_ago_time, stringBuffer.toString())
		}
	}
}
