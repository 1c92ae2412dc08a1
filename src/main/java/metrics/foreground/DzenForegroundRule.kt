/*
 * Foreground rule for Dzen. It matches only the Dzen digest discover screen and reports the DZEN
 * event for it.
 */
package metrics.foreground

import app.tracker.MyTrackerScreen
import com.vk.metrics.trackers.my.event.ForegroundEvent
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat

class DzenForegroundRule : ForegroundRule {

    override val event: ForegroundEvent = ForegroundEvent.DZEN

    private val screens: Set<MobileOfficialAppsCoreNavStat.EventScreen> = setOf(
        MobileOfficialAppsCoreNavStat.EventScreen.DISCOVER_DIGEST_DZEN
    )

    override fun matches(trackerScreen: MyTrackerScreen): Boolean {
        return screens.contains(trackerScreen.statScreen)
    }
}
