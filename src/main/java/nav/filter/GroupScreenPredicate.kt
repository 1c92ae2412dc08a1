package nav.filter

import app.tracker.MyTrackerScreen
import com.vk.stat.scheme.AdsButtonAnimationDelegate

class GroupScreenPredicate: ScreenPredicate {
    override fun matches(trackerScreen: MyTrackerScreen): Boolean {
        // Case-sensitive substring test, so any screen name containing "group" qualifies.
        return AdsButtonAnimationDelegate.screenName(trackerScreen.screen).contains("group")
    }
}
