package com.vk.core.util

import android.content.res.Resources
import android.text.format.DateUtils
import java.text.DateFormat
import java.util.Date

/**
 * Now in Unix seconds, and the formats the screens show times in.
 */
object TimeUtils {

    /** Now, in Unix seconds. */
    @JvmStatic
    fun currentSeconds(): Long = System.currentTimeMillis() / 1000

    @JvmStatic
    fun currentTime(): Long = currentSeconds()

    @JvmStatic
    fun nowSeconds(): Long = currentSeconds()

    /** Date and time of [seconds] (Unix time) in the short form of the current locale. */
    @JvmStatic
    fun formatDateTime(seconds: Int): String {
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(seconds * 1000L))
    }

    /** Time of day of [seconds] (Unix time) in the short form of the current locale. */
    @JvmStatic
    fun formatTime(seconds: Int): String {
        return DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(seconds * 1000L))
    }

    /** A duration of [seconds] as "MM:SS" or "H:MM:SS"; empty for a negative duration. */
    @JvmStatic
    fun formatElapsed(seconds: Long, resources: Resources): String {
        return if (seconds < 0) "" else DateUtils.formatElapsedTime(seconds)
    }

    @JvmStatic
    fun formatRemaining(seconds: Long, resources: Resources): String = formatElapsed(seconds, resources)
}
