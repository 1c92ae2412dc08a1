package com.vk.tv.utils

/**
 * Converts the duration in milliseconds to duration in seconds.
 * Returns [Int] rounded to zero.
 */
fun Int.millisToSeconds() = this / 1000
