package navstat

import com.vk.metrics.eventtracking.Event
import com.vk.metrics.eventtracking.EventTracking

/**
 * The app standby bucket the system has put the app in (UsageStatsManager.appStandbyBucket).
 */
class NavStandbyEvent(private val bucket: Int) {

    fun send() {
        EventTracking.track(
            Event.builder()
                .setName("nav_standby")
                .addParam("bucket", bucket)
                .build()
        )
    }
}
