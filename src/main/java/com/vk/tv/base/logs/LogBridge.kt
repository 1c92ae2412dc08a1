/*
 * Maps the app's ErrorLogger calls onto two sinks. Throwables alone go to EventTracking, and calls
 * that carry a message go to L.
 */
package com.vk.tv.base.logs

import app.logging.ErrorLogger
import com.vk.log.L
import com.vk.metrics.eventtracking.EventTracking

/**
 * logCrash calls reportError, while logThrowable calls onError, so the two route differently.
 */
object LogBridge : ErrorLogger {
    override fun logCrash(throwable: Throwable) {
        EventTracking.ErrorLogger.reportError(throwable)
    }

    override fun logThrowable(throwable: Throwable) {
        EventTracking.ErrorLogger.onError(throwable)
    }

    /**
     * A message paired with a throwable is logged as an L warning and never reaches EventTracking.
     */
    override fun logWithMessage(msg: String, throwable: Throwable) {
        L.logWarning(msg, throwable)
    }

    override fun logMessage(msg: String) {
        L.logInfo(msg)
    }
}
