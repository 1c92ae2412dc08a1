/*
 * Records SystemClock.elapsedRealtime stamps; start clears both times first, and stop does nothing
 * unless start has run since the last reset.
 */
package com.vk.core.utils

import android.os.SystemClock

open class ElapsedTimer {
    var startTime: Long? = null
        private set
    var stopTime: Long? = null
        private set

    fun reset() {
        startTime = null
        stopTime = null
    }

    fun start() {
        reset()
        startTime = SystemClock.elapsedRealtime()
    }

    fun stop() {
        startTime?.also {
            stopTime = SystemClock.elapsedRealtime()
        }
    }
}
