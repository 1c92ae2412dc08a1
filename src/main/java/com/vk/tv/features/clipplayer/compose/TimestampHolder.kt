/*
 * Holds one stored timestamp, which starts at zero, alongside a clock reading that is never
 * stored.
 */
package com.vk.tv.features.clipplayer.compose

internal class TimestampHolder {
    private var timestamp: Long = 0
    fun getTimestamp(): Long = timestamp

    fun setTimestamp(value: Long) { timestamp = value }

    // Read anew on every access.
    val currentTime: Long
        get() = System.currentTimeMillis()
}
