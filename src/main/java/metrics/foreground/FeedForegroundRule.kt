/*
 * Foreground rule for the feed. It matches the themed category tab, the full discover tabs and the
 * discover digest screens. It reports the FEED event when the tracked stat screen is any of these
 * three.
 */
package metrics.foreground

import app.tracker.MyTrackerScreen
import com.vk.metrics.trackers.my.event.ForegroundEvent
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat

class FeedForegroundRule : ForegroundRule {

    override val event: ForegroundEvent = ForegroundEvent.FEED

    private val screens: Set<MobileOfficialAppsCoreNavStat.EventScreen> = setOf(
        MobileOfficialAppsCoreNavStat.EventScreen.FEED_THEMED_CATEGORY_TAB,
        MobileOfficialAppsCoreNavStat.EventScreen.DISCOVER_FULL_TABS,
        MobileOfficialAppsCoreNavStat.EventScreen.DISCOVER_DIGEST
    )

    override fun matches(trackerScreen: MyTrackerScreen): Boolean {
        return screens.contains(trackerScreen.statScreen)
    }
}
