package trackers

import com.vk.log.L
import com.vk.metrics.eventtracking.Event
import com.vk.metrics.eventtracking.LoggingTracker

/**
 * Tracker of the app's own events: it writes each event and screen to the app log.
 */
class AppEventTracker : LoggingTracker() {

    override val id = "AppEventTracker"

    override fun sendEvent(event: Event) {
        L.d(id, event)
    }

    override fun setScreenName(screenName: String) {
        L.d(id, "screen", screenName)
    }
}
