/*
 * Builds SchemeStat payloads for action, click and view events. Action and view payloads go out
 * through their stat event classes' send(), and click payloads go through ClickTracker.
 */
package app.tracking

import app.clicktrack.ClickTracker
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat.EventScreen
import com.vk.stat.scheme.SchemeStat
import com.vk.stat.scheme.SchemeStat.EventItem
import com.vk.stat.scheme.SchemeStat.TypeAction.ActionEventType
import com.vk.stat.scheme.SchemeStat.TypeClick.ClickEventType
import com.vk.stat.scheme.SchemeStat.TypeView.ViewEventType
import app.stats.events.ActionStatEvent
import app.stats.events.ViewStatEvent

object EventTracker {
    fun sendActionEvent(screen: EventScreen, type: ActionEventType) {
        ActionStatEvent(screen, SchemeStat.TypeAction.fromActionType(type)).send()
    }

    fun sendClickEvent(
        type: ClickEventType,
        item: EventItem = EventItem(EventItem.Type.CLICK_ITEM)
    ) {
        val event = SchemeStat.TypeClick.create(item = item, type = type)
        ClickTracker.track(event)
    }

    /**
     * eventType has no default and comes last, so callers that skip the id or type defaults must
     * pass it by name.
     */
    fun sendViewEvent(
        screen: EventScreen,
        prevItemId: Long = 0L,
        nextItemId: Long = 0L,
        type: EventItem.Type = EventItem.Type.CLICK_ITEM,
        eventType: ViewEventType
    ) {
        // Item ids are sent as decimal strings, so the default 0L becomes "0".
        ViewStatEvent(
            screen,
            SchemeStat.TypeView.create(
                item = EventItem(type = type),
                prev_item_id = prevItemId.toString(),
                next_item_id = nextItemId.toString(),
                event_type = eventType
            )
        ).send()
    }
}
