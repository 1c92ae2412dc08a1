/*
 * Sends click stat events tagged with a screen: the companion overloads wrap a click in a tracker,
 * whose screen defaults to UiTracking's current event screen, then send it as a ClickStatEvent.
 */
package app.clicktrack

import app.stats.events.ClickStatEvent
import com.vk.core.ui.tracking.UiTracking
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat
import com.vk.stat.scheme.SchemeStat

class ClickTracker {
    public companion object {

        public fun track(
            type: SchemeStat.TypeClick.ClickEventType,
            target: Int = -1
        ) {
            // Without a target the item id is -1L, since target.toLong() is applied to the
            // default.
            track(SchemeStat.TypeClick.create(
                SchemeStat.EventItem(SchemeStat.EventItem.Type.CLICK_ITEM, id = target.toLong()),
                type = type
            ))
        }

        public fun track(click: SchemeStat.TypeClick) {
            ClickTracker(
                click = click
            ).send()
        }
    }

    public val screen: MobileOfficialAppsCoreNavStat.EventScreen

    public val click: SchemeStat.TypeClick

    /**
     * The screen default is evaluated on each construction, so it is the screen that is current
     * when track runs.
     */
    public constructor(
        screen: MobileOfficialAppsCoreNavStat.EventScreen = UiTracking.getEventScreen(),
        click: SchemeStat.TypeClick
    ) {
        this.screen = screen
        this.click = click
    }

    public fun send() {
        ClickStatEvent(screen, click).send()
    }
}
