/*
 * Foreground rule for calls. It matches only when the tracked screen's stat screen is the call
 * list screen, and then it reports the CALLS foreground event.
 */
package metrics.foreground

import app.tracker.MyTrackerScreen
import com.vk.metrics.trackers.my.event.ForegroundEvent
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat

class CallsForegroundRule : ForegroundRule {

    override val event: ForegroundEvent = ForegroundEvent.CALLS

    private val screens: Set<MobileOfficialAppsCoreNavStat.EventScreen> = setOf(
        MobileOfficialAppsCoreNavStat.EventScreen.VOIP_CALL_LIST
    )

    override fun matches(trackerScreen: MyTrackerScreen): Boolean {
        return screens.contains(trackerScreen.statScreen)
    }
}
