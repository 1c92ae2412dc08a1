/*
 * Builds the device_info event from freeze statistics and tracks it. It carries the same nine
 * params as AppStartDeviceInfoEvent under a different event name, and every setter returns this
 * instance so the calls chain up to send.
 */
package events

import com.vk.metrics.eventtracking.Event
import com.vk.metrics.eventtracking.EventTracking

/**
 * UI freeze times of the device. Each setter adds one param; send hands the event to EventTracking.
 */
class DeviceInfoEvent {

    private val event = Event.builder().setName("device_info")

    fun avgFreezeMs(value: Int?): DeviceInfoEvent = apply { event.addParam("avg_freeze_ms", value) }

    fun p99FreezeMs(value: Int?): DeviceInfoEvent = apply { event.addParam("p99_freeze_ms", value) }

    fun minFreezeMs(value: Int?): DeviceInfoEvent = apply { event.addParam("min_freeze_ms", value) }

    fun totalFreezeMs(value: Int?): DeviceInfoEvent = apply { event.addParam("total_freeze_ms", value) }

    fun maxFreezeMs(value: Int?): DeviceInfoEvent = apply { event.addParam("max_freeze_ms", value) }

    fun p95FreezeMs(value: Int?): DeviceInfoEvent = apply { event.addParam("p95_freeze_ms", value) }

    fun p90FreezeMs(value: Int?): DeviceInfoEvent = apply { event.addParam("p90_freeze_ms", value) }

    /**
     * A count rather than a time in milliseconds, unlike the other eight params.
     */
    fun freezeCount(value: Int?): DeviceInfoEvent = apply { event.addParam("freeze_count", value) }

    fun medianFreezeMs(value: Int?): DeviceInfoEvent = apply { event.addParam("median_freeze_ms", value) }

    /**
     * Each call builds from the same builder again.
     */
    fun send() {
        EventTracking.track(event.build())
    }
}
