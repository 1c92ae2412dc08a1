package app.tracking.foreground

import com.vk.core.apps.BuildInfo
import com.vk.metrics.eventtracking.Event
import com.vk.metrics.eventtracking.EventTracking

/**
 * Отправляет в аналитику события запуска фоновых сервисов.
 */
class ForegroundServiceTracker {

    /**
     * Логирует событие запуска фонового сервиса.
     * @param serviceName название фонового сервиса, запущенного на данный момент
     */
    fun trackServiceStart(serviceName: String) {
        // Only debug and beta builds send this event. Release builds never report service starts.
        if (BuildInfo.isDebugBuild() || BuildInfo.isBetaBuild()) {
            EventTracking.track(buildStartEvent(serviceName))
        }
    }

    /**
     * The event goes to FirebaseTracker and LoggingTracker, and serviceName is passed through
     * unchanged as service_name.
     */
    fun buildStartEvent(serviceName: String): Event {
        return Event.builder()
            .setName("foreground_service_start")
            .addParam("service_name", serviceName)
            .setTrackers(listOf("FirebaseTracker", "LoggingTracker"))
            .build()
    }

}
