/*
 * Tracker that sends each reported error to the L logger at error level, tagged with the inherited
 * id.
 */
package com.vk.tv.base.logs

import com.vk.log.L
import com.vk.metrics.eventtracking.LoggingTracker

class LoggingEventTracker : LoggingTracker() {

    override fun logError(throwable: Throwable) {
        L.v(
            L.LogType.e,
            id,
            throwable.message.toString(),
            throwable
        )
    }
}
