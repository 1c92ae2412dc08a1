package app.stat.event2

import com.vk.stat.scheme.SchemeStat.EventBenchmarkMain

/**
 * A benchmark statistics event: the benchmark item it carries, stored with the others (not at
 * once).
 */
data class BenchmarkEvent(
    val event: EventBenchmarkMain.BenchmarkEventItem,
) : BaseStatEvent() {
    override val storeImmediately: Boolean = false
}
