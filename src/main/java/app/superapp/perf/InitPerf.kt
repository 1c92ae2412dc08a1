/*
 * Singleton PerfChecker that reports its timing under the event name "initialization".
 */
package app.superapp.perf

import com.vk.stat.sak.model.DebugStatsEventKey

object InitPerf : PerfChecker() {
    override fun getEventName(): String = "initialization"
    override fun getEventKey() = DebugStatsEventKey.SUPERAPPKIT_INIT_TIME
}
