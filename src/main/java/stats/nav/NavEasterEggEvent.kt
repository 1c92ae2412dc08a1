/*
 * Navigation action event whose action is built from an easter egg item through
 * TypeAction.fromEasterEggsItem.
 */
package stats.nav

import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat
import com.vk.stat.scheme.SchemeStat

class NavEasterEggEvent(
    screen: MobileOfficialAppsCoreNavStat.EventScreen,
    item: SchemeStat.TypeEasterEggsItem
) : NavActionEvent(screen, SchemeStat.TypeAction.fromEasterEggsItem(item))
