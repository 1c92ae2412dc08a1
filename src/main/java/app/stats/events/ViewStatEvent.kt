package app.stats.events

import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat
import com.vk.stat.scheme.SchemeStat
import app.stat.events.EventBuilder as StatEvent

/**
 * Passes screen and view unchanged to the StatEvent constructor.
 */
class ViewStatEvent(
    screen: MobileOfficialAppsCoreNavStat.EventScreen,
    view: SchemeStat.TypeView
) : StatEvent<SchemeStat.TypeView>(screen, view)
