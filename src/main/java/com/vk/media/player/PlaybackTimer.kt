/*
 * Measures playback time with System.nanoTime: start records the origin, elapsedMillis converts
 * the difference since then to milliseconds, and reset zeroes the origin and both flags.
 */
package com.vk.media.player

import java.util.concurrent.TimeUnit

class PlaybackTimer {
    var isReady = false
    var isFinished = false
        private set
    var startTimeNanos = 0L
        private set

    val elapsedMillis: Long
        get() = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTimeNanos)

    fun start() {
        startTimeNanos = System.nanoTime()
    }

    fun markFinished() {
        isFinished = true
    }

    fun reset() {
        startTimeNanos = 0L
        isFinished = false
        isReady = false
    }
}
