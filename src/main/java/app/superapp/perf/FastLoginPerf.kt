/*
 * Singleton PerfChecker that reports its timing under the event name "fast_login".
 */
package app.superapp.perf

import com.vk.stat.sak.model.DebugStatsEventKey

object FastLoginPerf : PerfChecker() {
    override fun getEventName(): String = "fast_login"
    override fun getEventKey() = DebugStatsEventKey.SUPERAPPKIT_INIT_TIME
}
