/*
 * Maps a benchmark payload event to an event of the same type.
 */
package app.stat.event

import com.vk.stat.scheme.SchemeStat.EventBenchmarkMain

interface EventMapper<Event : EventBenchmarkMain.Payload> {
    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun map(event: Event): Event
}
