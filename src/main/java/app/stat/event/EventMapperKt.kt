/*
 * Extension that passes the receiver event through the given mapper and returns its result.
 */
package app.stat.event

import com.vk.stat.scheme.SchemeStat.EventBenchmarkMain

@Throws(IllegalAccessException::class, InstantiationException::class)
fun <Event : EventBenchmarkMain.Payload,> Event.map(mapper: EventMapper<Event>) =
    mapper.map(this)
