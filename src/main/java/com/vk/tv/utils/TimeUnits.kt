package com.vk.tv.utils

/**
 * Хелперы единиц времени
 */
object TimeUnits {

    /**
     * Переводит секунды в милисекунды
     */
    fun secondsToMillis(seconds: Int): Long {
        // Widened to Long before multiplying, so large second counts do not overflow Int.
        return seconds.toLong() * 1000L
    }

    /**
     * Переводит миллисекунды в секунды
     */
    fun millisToSeconds(millis: Int): Int {
        // Integer division truncates: 1999 ms gives 1 s.
        return millis / 1000
    }

    /**
     * Переводит миллисекунды в секунды
     */
    fun longMillisToSeconds(millis: Long): Int {
        return (millis / 1000).toInt()
    }

}
