package navstat

import com.vk.metrics.eventtracking.Event
import com.vk.metrics.eventtracking.EventTracking

/**
 * The referrer and the deep link the app was opened with; either may be null.
 */
class NavLinkEvent(private val referrer: String?, private val deepLink: String?) {

    fun send() {
        EventTracking.track(
            Event.builder()
                .setName("nav_link")
                .addParam("referrer", referrer)
                .addParam("deep_link", deepLink)
                .build()
        )
    }
}
