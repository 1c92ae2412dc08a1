/*
 * Accepts a stats event only when it matches, ignoring the flag.
 */
package app.tv

import app.stat.event2.StatEvent
import app.stats.StatsFilter

class TvPlaybackFilter : StatsFilter() {

    override fun accepts(event: StatEvent, flag: Boolean): Boolean =
        matches(event)
}
