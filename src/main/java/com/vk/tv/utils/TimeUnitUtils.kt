package com.vk.tv.utils

/*
 * Utility functions for time conversion.
 *
 * Simple helpers for converting between time units.
 */

/**
 * Converts milliseconds to seconds
 *
 * @param millis Time in milliseconds
 * @return Time in seconds
 */
fun toSeconds(millis: Int): Int = millis / 1000

/**
 * Converts milliseconds (Long) to seconds (Int)
 */
fun toSecondsLong(millis: Long): Int = (millis / 1000).toInt()
