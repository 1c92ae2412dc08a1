package com.vk.core.extensions

import android.os.SystemClock

/**
 * Lets one click through per [intervalMs]: a click sooner than that after the last one let through
 * is throttled.
 */
class ClickThrottle(private val intervalMs: Long) {
    private var lastClickAt = 0L

    @Synchronized
    fun isThrottled(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClickAt != 0L && now - lastClickAt < intervalMs) return true
        lastClickAt = now
        return false
    }
}
