/*
 * Foreground rule for the messenger. A screen matches when its stat screen name starts with "im",
 * or when the screen is one of three listed messenger screens. The rule reports the MESSENGER
 * event.
 */
package metrics.foreground

import app.tracker.MyTrackerScreen
import com.vk.metrics.trackers.my.event.ForegroundEvent
import com.vk.stat.scheme.EventScreenNames
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat

class MessengerForegroundRule : ForegroundRule {

    override val event: ForegroundEvent = ForegroundEvent.MESSENGER
    
    private val screens: Set<MobileOfficialAppsCoreNavStat.EventScreen> = setOf(
        MobileOfficialAppsCoreNavStat.EventScreen.IM,
        MobileOfficialAppsCoreNavStat.EventScreen.IM_CHAT,
        MobileOfficialAppsCoreNavStat.EventScreen.IM_CONVERSATION_DETAIL
    )

    override fun matches(trackerScreen: MyTrackerScreen): Boolean {
        // The prefix check is case-sensitive and runs first. The set catches listed screens whose
        // names lack the prefix.
        return EventScreenNames.nameOf(trackerScreen.statScreen).startsWith("im")
                || screens.contains(trackerScreen.statScreen)
    }
}
