/*
 * Maps a tracked screen to the foreground event it stands for.
 */
package metrics.foreground

import app.tracker.MyTrackerScreen
import com.vk.metrics.trackers.my.event.ForegroundEvent

interface ForegroundRule {
    val event: ForegroundEvent
    fun matches(trackerScreen: MyTrackerScreen): Boolean
}
