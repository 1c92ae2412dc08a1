package com.vk.tv.base.logs

import app.logging.ErrorLogger
import com.vk.log.L
import com.vk.metrics.eventtracking.EventTracking as EventTracker2

/**
 * logCrash calls reportError, while logThrowable calls onError, so the two route differently.
 */
object LogBridge : ErrorLogger {
    override fun logCrash(throwable: Throwable) {
        EventTracker2.ErrorLogger.reportError(throwable)
    }

    override fun logThrowable(throwable: Throwable) {
        EventTracker2.ErrorLogger.onError(throwable)
    }

    override fun logWithMessage(msg: String, throwable: Throwable) {
        L.logWarning(msg, throwable)
    }

    override fun logMessage(msg: String) {
        L.logInfo(msg)
    }
}
