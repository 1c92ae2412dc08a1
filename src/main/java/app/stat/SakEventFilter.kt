/*
 * Lets through only SAK events whose payload is a TypeAction and rejects every other event
 * whatever defaultSend says; the filter never blocks, is always enabled and has nothing to clear.
 */
package app.stat

import app.stat.event2.StatEvent
import app.stats.StatFilter
import com.vk.stat.sak.scheme.SchemeStatSak
import stat.events2.SakStatEvent

class SakEventFilter : StatFilter {
    override fun isBlocking(): Boolean = false
    override fun isEnabled(): Boolean = true
    override fun clear() {}

    override fun shouldSend(event: StatEvent, defaultSend: Boolean): Boolean {
        if (event is SakStatEvent) {
            if (event.event is SchemeStatSak.TypeAction) {
                return true
            }
        }

        return false
    }
}
