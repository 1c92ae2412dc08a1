/*
 * Contract for turning one benchmark event item into another of the same type.
 */
package stat.events

import com.vk.stat.scheme.SchemeStat

interface EventTransformer<
    Event : SchemeStat.EventBenchmarkMain.BenchmarkEventItem
> {

    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun transform(
        event: Event,
    ): Event

}
