/*
 * Builds a BenchmarkEvent from a benchmark item set through the chainable setBenchmark, which
 * returns the builder itself.
 */
package app.stat.events

import app.stat.builder.BaseBuilder
import app.stat.event2.BenchmarkEvent
import com.vk.stat.scheme.SchemeStat

open class BenchmarkEventBuilder : BaseBuilder<BenchmarkEvent>() {

    private var benchmark: SchemeStat.EventBenchmarkMain.BenchmarkEventItem? = null

    override fun build(): BenchmarkEvent? {
        // If nn() yields null for the stored item, build returns null and creates no event.
        val benchmark = this.benchmark.nn() ?: return null

        return BenchmarkEvent(benchmark)
    }

    fun setBenchmark(benchmark: SchemeStat.EventBenchmarkMain.BenchmarkEventItem?): BenchmarkEventBuilder {
        this.benchmark = benchmark
        return this
    }
}
