/*
 * Sends tracked exceptions to L at error level under the inherited id, and a null message is
 * logged as "null".
 */
package com.vk.tv.logs

import com.vk.log.L
import com.vk.metrics.eventtracking.LoggingTracker

class EventTrackingErrorLogger : LoggingTracker() {

    override fun logException(e: Throwable) {
        L.log(L.LogType.e, id, e.message.toString(), e)
    }

}
