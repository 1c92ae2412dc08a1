/*
 * Critical exception whose message lists the watchdog entries from longest to shortest elapsed
 * time, all measured against one shared timestamp.
 */
package com.vk.core.concurrent

import com.vk.core.concurrent.watchdog.WatchdogEntry
import com.vk.metrics.trackers.CriticalException

class ThreadExecutorStuckException(
    tasks: Iterable<WatchdogEntry>
) : CriticalException(
    run {
        val curTime = System.nanoTime()
        tasks.sortedWith { o1, o2 -> compareValues(o2.elapsedNanos(curTime), o1.elapsedNanos(curTime)) }
            .joinToString {
                it.describe(curTime)
            }
    }
) {
    init {
        val nanoTime = System.nanoTime()
        // Report the stack of the thread running the longest task
        tasks.maxByOrNull { it.elapsedNanos(nanoTime) }?.thread?.stackTrace?.let {
            stackTrace = it
        }
    }
}
