/*
 * Logs a video player action as an action event fixed to the PLAYER screen, built from the player
 * action item.
 */
package app.stats.events

import com.vk.stat.scheme.CommonVideoStat
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat
import com.vk.stat.scheme.SchemeStat

class PlayerActionStatEvent(playerAction: CommonVideoStat.TypeVideoPlayerActionItem) : ActionStatEvent(
    screen = MobileOfficialAppsCoreNavStat.EventScreen.PLAYER,
    action = SchemeStat.TypeAction.fromVideoPlayerActionItem(type = playerAction)
)
