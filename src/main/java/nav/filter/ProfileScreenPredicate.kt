/*
 * Matches screens whose name from EventScreenNames contains the lowercase text profile, as a
 * case-sensitive check.
 */
package nav.filter

import app.tracker.MyTrackerScreen
import com.vk.stat.scheme.EventScreenNames

class ProfileScreenPredicate: ScreenPredicate {
    override fun matches(trackerScreen: MyTrackerScreen): Boolean {
        return EventScreenNames.nameOf(trackerScreen.statScreen).contains("profile")
    }
}
