/*
 * Builds, on demand, a log line of the fetched events' ids, each wrapped in EventId.
 */
package ru.rustore.sdk.metrics.internal

import metrics.EventId
import metrics.StrokeColor

class FirstEventsLogMessage(
    private val events: List<StrokeColor>,
) : () -> String {

    /**
     * Printed as is, whatever the size of events.
     */
    private val count = 10

    override fun invoke(): String {
        return "Getting first $count from storage: ${events.map { EventId(it.id) }}"
    }
}
