/*
 * Builds the daily_start event from locale, time zone, carrier, network and source strings and
 * tracks it. changed_version goes in from the constructor before any setter runs, and every setter
 * returns this instance so the calls chain up to send.
 */
package events

import com.vk.metrics.eventtracking.Event
import com.vk.metrics.eventtracking.EventTracking

/**
 * Start of the app with its locale, network and source. Each setter adds one param; send hands the event to EventTracking.
 */
class DailyStartEvent(changedVersion: Boolean) {

    private val event = Event.builder().setName("daily_start")

    init {
        event.addParam("changed_version", changedVersion)
    }

    fun userAgent(value: String?): DailyStartEvent = apply { event.addParam("user_agent", value) }

    fun timezone(value: String?): DailyStartEvent = apply { event.addParam("timezone", value) }

    fun locale(value: String?): DailyStartEvent = apply { event.addParam("locale", value) }

    fun simOperatorName(value: String?): DailyStartEvent = apply { event.addParam("sim_operator_name", value) }

    fun networkType(value: String?): DailyStartEvent = apply { event.addParam("network_type", value) }

    fun operatorName(value: String?): DailyStartEvent = apply { event.addParam("operator_name", value) }

    fun deviceName(value: String?): DailyStartEvent = apply { event.addParam("device_name", value) }

    fun source(value: String?): DailyStartEvent = apply { event.addParam("source", value) }

    /**
     * Builds from the shared builder on each call, so a second call tracks another event that
     * holds every param added so far.
     */
    fun send() {
        EventTracking.track(event.build())
    }
}
