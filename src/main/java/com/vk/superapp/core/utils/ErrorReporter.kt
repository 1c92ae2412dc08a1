package com.vk.superapp.core.utils

import com.vk.metrics.eventtracking.EventTracking

/**
 * Sends errors that the code caught and went on from to the app's error trackers.
 */
object ErrorReporter {

    @JvmStatic
    fun report(throwable: Throwable) {
        EventTracking.logException(throwable)
    }

    /** Reports a state the code should not reach, described by [message]. */
    @JvmStatic
    fun report(message: String) {
        EventTracking.logException(IllegalStateException(message))
    }

    @JvmStatic
    fun logException(throwable: Throwable) {
        EventTracking.logException(throwable)
    }

    @JvmStatic
    fun logError(throwable: Throwable) {
        EventTracking.logError(throwable)
    }
}
