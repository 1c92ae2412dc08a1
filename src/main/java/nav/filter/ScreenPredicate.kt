/*
 * A yes-or-no test on a tracked screen; ScreenFilter combines several.
 */
package nav.filter

import app.tracker.MyTrackerScreen

interface ScreenPredicate {
    fun matches(trackerScreen: MyTrackerScreen): Boolean
}
