/*
 * Navigation action event for a launch. The screen is GAME when game is true and MINI_APP
 * otherwise, and the action comes from the given action item.
 */
package stats.nav

import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat
import com.vk.stat.scheme.SchemeStat

class NavLaunchEvent(
    actionItem: SchemeStat.TypeAction.ActionItemType,
    game: Boolean
) : NavActionEvent(
    if (game) MobileOfficialAppsCoreNavStat.EventScreen.GAME else MobileOfficialAppsCoreNavStat.EventScreen.MINI_APP,
    SchemeStat.TypeAction.fromActionItem(actionItem)
)
