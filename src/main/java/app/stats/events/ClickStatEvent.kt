package app.stats.events

import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat
import com.vk.stat.scheme.SchemeStat
import app.stat.events.EventBuilder

/**
 * Passes screen and click unchanged to the EventBuilder constructor.
 */
class ClickStatEvent(
    screen: MobileOfficialAppsCoreNavStat.EventScreen,
    click: SchemeStat.TypeClick
) : EventBuilder<SchemeStat.TypeClick>(screen, click)
