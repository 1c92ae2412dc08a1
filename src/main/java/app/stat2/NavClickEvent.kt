/*
 * Pairs a click with a screen and sends them as a navigation click statistics event.
 */
package app.stat2

import com.vk.core.ui.tracking.UiTracking
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat
import com.vk.stat.scheme.SchemeStat.TypeClick

/**
 * screen defaults to UiTracking's current event screen, read when the event is constructed.
 */
class NavClickEvent(
    val screen: MobileOfficialAppsCoreNavStat.EventScreen = UiTracking.getEventScreen(),
    val click: TypeClick
) {
    companion object {
        fun sendEvent(event: NavClickEvent) =
            event.track()

        fun track(click: TypeClick) =
            sendEvent(NavClickEvent(click = click))
    }

    fun track(): Unit =
        stats.nav.NavClickEvent(screen, click).send()
}
