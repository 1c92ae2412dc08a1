/*
 * Builds watchdog executors from plain lambdas by adapting them into a WatchdogExecutor.Config,
 * with both intervals defaulting to 5000 ms and the stalled callback defaulting to doing nothing.
 */
package com.vk.core.concurrent.watchdog

import com.vk.metrics.performance.pool.ThreadPoolMetrics
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService

/**
 * onActive is the only callback without a default and, being last, can be passed as a trailing
 * lambda; it receives every running task when a probe task is delayed.
 */
fun newWatchdogExecutor(service: ExecutorService,
                        pollIntervalMillis: Long = 5000,
                        warnThresholdMillis: Long = 5000,
                        metrics: ThreadPoolMetrics? = null,
                        trackStacks: Boolean = true,
                        onStalled: (Collection<WatchdogEntry>) -> Unit = {},
                        onActive: (Collection<WatchdogEntry>) -> Unit): ExecutorService {
    return WatchdogExecutor(
        service,
        object : WatchdogExecutor.Config {
            override fun warnThresholdMillis() = warnThresholdMillis

            override fun reportStalled(activeTasks: Collection<WatchdogEntry>) {
                onStalled(activeTasks)
            }

            override fun pollIntervalMillis() = pollIntervalMillis

            override fun reportActive(activeTasks: Collection<WatchdogEntry>) {
                onActive(activeTasks)
            }
        },
        metrics = metrics,
        trackStacks = trackStacks
    )
}

/**
 * Unlike newWatchdogExecutor, this takes no metrics or trackStacks arguments, so the executor gets
 * no metrics, records stacks, and uses the default daemon starter.
 */
fun newScheduledWatchdogExecutor(service: ScheduledExecutorService,
                                 pollIntervalMillis: Long = 5000,
                                 warnThresholdMillis: Long = 5000,
                                 onStalled: (Collection<WatchdogEntry>) -> Unit = {},
                                 onActive: (Collection<WatchdogEntry>) -> Unit): ScheduledExecutorService {
    return ScheduledWatchdogExecutor(
        service,
        object : WatchdogExecutor.Config {
            override fun warnThresholdMillis() = warnThresholdMillis

            override fun reportStalled(activeTasks: Collection<WatchdogEntry>) {
                onStalled(activeTasks)
            }

            override fun pollIntervalMillis() = pollIntervalMillis

            override fun reportActive(activeTasks: Collection<WatchdogEntry>) {
                onActive(activeTasks)
            }
        }
    )
}
