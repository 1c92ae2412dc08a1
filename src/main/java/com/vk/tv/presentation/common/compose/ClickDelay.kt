package com.vk.tv.presentation.common.compose

import android.os.SystemClock

/**
 * The debounce state of one clickable element: when its delayed click last fired, and the time now
 * on the same clock.
 */
internal class ClickDelay {
    var lastTime: Long = 0L

    val now: Long
        get() = SystemClock.uptimeMillis()
}
