/*
 * Matches only the catalog event screen, by direct comparison with the tracked screen's stat
 * screen.
 */
package nav.filter

import app.tracker.MyTrackerScreen
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat

class CatalogScreenPredicate: ScreenPredicate {
    override fun matches(trackerScreen: MyTrackerScreen): Boolean {
        return trackerScreen.statScreen == MobileOfficialAppsCoreNavStat.EventScreen.CATALOG
    }
}
