/*
 * Foreground rule for services. It reports the SERVICES event only when the tracked stat screen is
 * the mini apps catalog.
 */
package metrics.foreground

import app.tracker.MyTrackerScreen
import com.vk.metrics.trackers.my.event.ForegroundEvent
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat

class ServicesForegroundRule : ForegroundRule {

    override val event: ForegroundEvent = ForegroundEvent.SERVICES

    override fun matches(trackerScreen: MyTrackerScreen): Boolean {
        return trackerScreen.statScreen == MobileOfficialAppsCoreNavStat.EventScreen.MINI_APPS_CATALOG
    }
}
