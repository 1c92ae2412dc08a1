package app.stats

import app.stat.event2.StatEvent

/**
 * Turns a stat event into what is sent to one target, moving the navigation state on.
 */
interface StatEventHandler {
    fun handle(time: Long, event: StatEvent, navState: NavState): StatResult
}
