/*
 * Accepts a screen when any of its four predicates accepts it: springboard, group, profile or
 * catalog.
 */
package nav.filter

import app.tracker.MyTrackerScreen

class ScreenFilter {

    private val predicates = setOf(
        SpringboardScreenPredicate(),
        GroupScreenPredicate(),
        ProfileScreenPredicate(),
        CatalogScreenPredicate()
    )

    fun matches(trackerScreen: MyTrackerScreen): Boolean {
        return predicates.any { it.matches(trackerScreen) }
    }
}
