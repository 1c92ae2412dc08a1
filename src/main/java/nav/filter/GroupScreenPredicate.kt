/*
 * Matches screens whose name from EventScreenNames contains the lowercase text group, as a
 * case-sensitive check.
 */
package nav.filter

import app.tracker.MyTrackerScreen
import com.vk.stat.scheme.EventScreenNames

class GroupScreenPredicate: ScreenPredicate {
    override fun matches(trackerScreen: MyTrackerScreen): Boolean {
        return EventScreenNames.nameOf(trackerScreen.statScreen).contains("group")
    }
}
