/*
 * Passes a benchmark event item through a transformer and returns whatever event the transformer
 * produces.
 */
package stat.events

import com.vk.stat.scheme.SchemeStat

@Throws(IllegalAccessException::class, InstantiationException::class)
fun <Event : SchemeStat.EventBenchmarkMain.BenchmarkEventItem> apply(
    event: Event,
    transformer: EventTransformer<Event>
): Event {

    return transformer.transform(event)
}
