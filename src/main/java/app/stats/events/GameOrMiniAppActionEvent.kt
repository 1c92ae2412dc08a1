/*
 * Reports a game or mini app action: isGame picks the GAME or MINI_APP screen, and actionType
 * becomes the event's action.
 */
package app.stats.events

import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat
import com.vk.stat.scheme.SchemeStat

class GameOrMiniAppActionEvent(
    actionType: SchemeStat.TypeAction.ActionEventType,
    isGame: Boolean
) : ActionStatEvent(
    screen = if (isGame) {
        MobileOfficialAppsCoreNavStat.EventScreen.GAME
    } else {
        MobileOfficialAppsCoreNavStat.EventScreen.MINI_APP
    },
    action = SchemeStat.TypeAction.fromActionType(
        type = actionType
    )
)
