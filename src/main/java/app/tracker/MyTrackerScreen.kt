/*
 * Pairs a navigation screen event with an optional item; foreground rules match against this pair.
 */
package app.tracker

import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat
import com.vk.stat.scheme.SchemeStat

data class MyTrackerScreen(
    val statScreen: MobileOfficialAppsCoreNavStat.EventScreen,
    val statItem: SchemeStat.EventItem?
)
