package app.stats.events

import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat
import com.vk.stat.scheme.SchemeStat
import app.stat.events.EventBuilder as StatEvent

/**
 * Passes screen and click unchanged to the StatEvent constructor.
 */
class ClickStatEvent(
    screen: MobileOfficialAppsCoreNavStat.EventScreen,
    click: SchemeStat.TypeClick
) : StatEvent<SchemeStat.TypeClick>(screen, click)
