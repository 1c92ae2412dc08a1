/*
 * Turns a Duration into clock text, with a pattern chosen by the whole-hour count.
 */
package com.vk.tv.presentation.util

import kotlin.time.Duration

object TvDurationFormatter {
	fun format(duration: Duration, format: TvDurationDisplayFormat): String {
		return when (format) {
			TvDurationDisplayFormat.Simple -> {
				duration.toComponents { hours, minutes, seconds, _ ->
					when {
						// 75 seconds gives " 1:15", because %2d pads a single digit with a space.
						hours == 0L -> String.format("%2d:%02d", minutes, seconds)
						hours < 100 -> String.format("%2d:%02d:%02d", hours, minutes, seconds)
						else -> String.format("%3d:%02d:%02d", hours, minutes, seconds)
					}
				}
			}
		}
	}
}
