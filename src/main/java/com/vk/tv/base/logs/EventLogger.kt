/*
 * Forwards every tracked event and error to L at type e, tagged with this tracker's id.
 */
package com.vk.tv.base.logs

import com.vk.log.L
import com.vk.metrics.eventtracking.Event
import com.vk.metrics.eventtracking.LoggingTracker

class EventLogger : LoggingTracker() {

    /**
     * Params are flattened with toList().joinToString(), so {a=1, b=2} prints as (a, 1), (b, 2).
     */
    override fun sendEvent(event: Event) {
        L.log(
            L.LogType.e,
            id,
            "name:${event.name} params:${event.params.toList().joinToString()}",
        )
    }

    /**
     * A null message becomes the text "null" through toString().
     */
    override fun logError(e: Throwable) {
        L.logWithError(
            L.LogType.e,
            id,
            e.message.toString(),
            e,
        )
    }
}
