/*
 * Records an action event on the given screen, with the action built from the easter-egg item.
 */
package app.stats.events

import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat
import com.vk.stat.scheme.SchemeStat

class EasterEggStatEvent(
    screen: MobileOfficialAppsCoreNavStat.EventScreen,
    item: SchemeStat.TypeEasterEggsItem
) : ActionStatEvent(screen, SchemeStat.TypeAction.fromEasterEggsItem(type = item))
