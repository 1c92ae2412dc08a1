/*
 * Formats a Duration as clock-style text for the Simple mode, dropping the hours field when it is
 * zero and prefixing a minus for negative durations.
 */
package com.vk.tv.presentation.util

import kotlin.time.Duration

fun formatDuration(duration: Duration, mode: TvDurationDisplayFormat): String {
    return when (mode) {
        TvDurationDisplayFormat.Simple -> {
            duration.absoluteValue.toComponents { hours, minutes, seconds, _ ->
                val sign = if (duration.isNegative()) "-" else ""

                // For example, 65 seconds gives 1:05, 3725 seconds gives 1:02:05, and minus 65
                // seconds gives -1:05.
                if (hours == 0L) {
                    "%s%d:%02d".format(sign, minutes, seconds)
                } else {
                    "%s%d:%02d:%02d".format(sign, hours, minutes, seconds)
                }
            }
        }
    }
}
