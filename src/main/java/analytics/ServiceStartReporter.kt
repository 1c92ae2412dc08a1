/*
 * Sends a named analytics event when a foreground service starts, gated by a feature toggle; the
 * event carries the service name and goes to two named trackers.
 */
package analytics

import com.vk.metrics.eventtracking.Event
import com.vk.metrics.eventtracking.EventTracking
import com.vk.toggle.Features

class ServiceStartReporter {
    fun reportServiceStart(serviceName: String) {
        if (Features.Type.FEATURE_CORE_REPORT_SERVICE_START_TO_FIREBASE.isEnabled()) {
            val event = createServiceStartEvent(serviceName)
            EventTracking.track(event)
        }
    }

    /**
     * Public and ungated, so calling it directly builds the event without checking the toggle or
     * tracking it.
     */
    fun createServiceStartEvent(serviceName: String): Event {
        return Event.builder()
            .setName(EVENT_NAME)
            .addParam(PARAM_SERVICE_NAME, serviceName)
            .setTrackers(listOf("FirebaseTracker", "LoggingTracker"))
            .build()
    }

    companion object {
        private const val EVENT_NAME = "foreground_service_start"
        private const val PARAM_SERVICE_NAME: String = "service_name"
    }
}
