/*
 * Stat event carrying a screen and a product payload, always marked urgent whatever
 * storeImmediately says.
 */
package stat.events2

import app.stat.event2.StatEvent
import com.vk.stat.sak.scheme.SchemeStatSak

data class SakStatEvent(
    val screen: SchemeStatSak.EventScreen,
    val event: SchemeStatSak.EventProductMain.Payload,
    override val storeImmediately: Boolean,
) : StatEvent {
    override val isUrgent: Boolean = true
}
