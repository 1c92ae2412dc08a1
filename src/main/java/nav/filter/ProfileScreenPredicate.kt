package nav.filter

import app.tracker.MyTrackerScreen
import com.vk.stat.scheme.AdsButtonAnimationDelegate

class ProfileScreenPredicate: ScreenPredicate {
    override fun matches(trackerScreen: MyTrackerScreen): Boolean {
        // Case-sensitive substring test, so any screen name containing "profile" qualifies.
        return AdsButtonAnimationDelegate.screenName(trackerScreen.screen).contains("profile")
    }
}
