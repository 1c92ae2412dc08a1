/*
 * Foreground rule for dating. It matches a mini app screen, internal or not, but only when the
 * tracked item is the dating mini app. Then it reports the DATING event.
 */
package metrics.foreground

import app.tracker.MyTrackerScreen
import com.vk.metrics.trackers.my.event.ForegroundEvent
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat

class DatingForegroundRule : ForegroundRule {

    override val event: ForegroundEvent = ForegroundEvent.DATING

    private val screens: Set<MobileOfficialAppsCoreNavStat.EventScreen> = setOf(
        MobileOfficialAppsCoreNavStat.EventScreen.MINI_APP,
        MobileOfficialAppsCoreNavStat.EventScreen.MINI_APP_INTERNAL
    )

    override fun matches(trackerScreen: MyTrackerScreen): Boolean {
        // If statItem is null, its id is null and never equals the constant, so the rule fails.
        return screens.contains(trackerScreen.statScreen) && trackerScreen.statItem?.id == DATING_APP_ID
    }

    companion object {
        // Id of the mini app whose screens count as dating
        private const val DATING_APP_ID = 7_058_363L
    }
}
