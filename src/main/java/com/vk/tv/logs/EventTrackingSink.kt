package com.vk.tv.logs

import com.vk.log.L
import com.vk.metrics.eventtracking.LoggingTracker

/**
 * Tracker that sends the errors reported to EventTracking to the app log, as warnings.
 */
class EventTrackingSink : LoggingTracker() {

    override val id = "EventTrackingSink"

    override fun logError(throwable: Throwable) {
        L.log(L.LogType.w, id, throwable.message.toString(), throwable)
    }
}
