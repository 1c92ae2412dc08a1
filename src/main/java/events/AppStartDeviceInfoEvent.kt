/*
 * Collects the freeze statistics of an app start into one event named app_start_device_info and
 * tracks it. Every setter writes a param into the same builder and returns this instance, so the
 * calls chain in any order and end with send.
 */
package events

import com.vk.metrics.eventtracking.Event
import com.vk.metrics.eventtracking.EventTracking

/**
 * UI freeze times known at the start. Each setter adds one param; send hands the event to EventTracking.
 */
class AppStartDeviceInfoEvent {

    /**
     * One builder per instance, shared by all setters and read by send; a second send builds from
     * this same builder again, with every param added so far.
     */
    private val event = Event.builder().setName("app_start_device_info")

    fun avgFreezeMs(value: Int?): AppStartDeviceInfoEvent = apply { event.addParam("avg_freeze_ms", value) }

    fun p99FreezeMs(value: Int?): AppStartDeviceInfoEvent = apply { event.addParam("p99_freeze_ms", value) }

    fun minFreezeMs(value: Int?): AppStartDeviceInfoEvent = apply { event.addParam("min_freeze_ms", value) }

    fun totalFreezeMs(value: Int?): AppStartDeviceInfoEvent = apply { event.addParam("total_freeze_ms", value) }

    fun maxFreezeMs(value: Int?): AppStartDeviceInfoEvent = apply { event.addParam("max_freeze_ms", value) }

    fun p95FreezeMs(value: Int?): AppStartDeviceInfoEvent = apply { event.addParam("p95_freeze_ms", value) }

    fun p90FreezeMs(value: Int?): AppStartDeviceInfoEvent = apply { event.addParam("p90_freeze_ms", value) }

    fun freezeCount(value: Int?): AppStartDeviceInfoEvent = apply { event.addParam("freeze_count", value) }

    fun medianFreezeMs(value: Int?): AppStartDeviceInfoEvent = apply { event.addParam("median_freeze_ms", value) }

    fun send() {
        EventTracking.track(event.build())
    }
}
