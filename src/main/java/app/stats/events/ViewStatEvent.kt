package app.stats.events

import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat
import com.vk.stat.scheme.SchemeStat
import app.stat.events.EventBuilder

/**
 * Passes screen and view unchanged to the EventBuilder constructor.
 */
class ViewStatEvent(
    screen: MobileOfficialAppsCoreNavStat.EventScreen,
    view: SchemeStat.TypeView
) : EventBuilder<SchemeStat.TypeView>(screen, view)
