package com.vk.tv.base.logs

import app.logging.ErrorLogger
import com.vk.log.L
import com.vk.metrics.eventtracking.EventTracking as EventTracker2

/**
 * logError drops the tag and calls reportError, while reportError calls onError, so the two route
 * differently.
 */
object LogBridge : ErrorLogger {
    override fun logError(tag: String, e: Throwable) {
        EventTracker2.ErrorLogger.reportError(e)
    }

    override fun reportError(throwable: Throwable) {
        EventTracker2.ErrorLogger.onError(throwable)
    }

    override fun logWarning(e: Throwable) {
        L.logWarning(e)
    }

    override fun logInfo(e: String) {
        L.logInfo(e)
    }
}
