/*
 * Writes wall-clock times of tracker events into shared timestamps. Each time is set only while
 * its field still holds 0, so the first event of each kind wins. Cancellation is flagged on every
 * call.
 */
package com.vk.metrics.performance.appstart

import startup.AppStartInfo
import startup.AppStartMonitor.AppStartTimestamps

class TimestampCallback(private val timestamps: AppStartTimestamps) : AppStartTracker.AppStartCallback {

    override fun onAppStartInfo(startInfo: AppStartInfo) {
        timestamps.coldStartTime().compareAndSet(0L, now())
    }

    override fun onStarted() {
        timestamps.startTime().compareAndSet(0L, now())
    }

    override fun onFinished() {
        timestamps.finishTime().compareAndSet(0L, now())
    }

    override fun onCancelled() {
        timestamps.cancelled().set(true)
    }

    private fun now(): Long {
        return System.currentTimeMillis()
    }
}
