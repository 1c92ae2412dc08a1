package app.stats

import app.stat.event2.StatEvent

/**
 * Decides which stat events are sent.
 */
interface StatFilter {

    fun isBlocking(): Boolean

    fun isEnabled(): Boolean

    fun clear()

    fun shouldSend(event: StatEvent, defaultSend: Boolean): Boolean
}
