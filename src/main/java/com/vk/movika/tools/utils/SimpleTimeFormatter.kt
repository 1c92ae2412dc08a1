/*
 * Formats a millisecond count as colon-separated, zero-padded fields, and adds the hour and day
 * fields only when they are non-zero.
 */
package com.vk.movika.tools.utils

internal class SimpleTimeFormatter : TimeFormatter {
    override fun format(time: Long): String {
        val seconds = time / 1000L
        val minutes = seconds / 60L
        val extraSeconds = seconds % 60L
        val hours = minutes / 60L
        val days = hours / 24L

        return when {
            // Example: 90061000 ms is 1 day, 1 h, 1 min and 1 s, giving 01:01:01:01.
            days > 0 -> String.format("%02d:%02d:%02d:%02d", days, hours % 24L, minutes % 60L, extraSeconds)
            hours > 0 -> String.format("%02d:%02d:%02d", hours, minutes % 60L, extraSeconds)
            else -> String.format("%02d:%02d", minutes, extraSeconds)
        }
    }
}
