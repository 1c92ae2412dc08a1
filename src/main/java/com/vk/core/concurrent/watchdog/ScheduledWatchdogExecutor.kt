/*
 * Adds scheduling to the watchdog by passing the ScheduledExecutorService to the parent as its
 * delegate. Each schedule call is forwarded with the task wrapped in the parent's hooks. The
 * submitter's details are captured when the call is made. The wrapped task is registered with the
 * watchdog only while it is actually running.
 */
package com.vk.core.concurrent.watchdog

import java.util.concurrent.Callable
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class ScheduledWatchdogExecutor(private val scheduler: ScheduledExecutorService,
                                config: WatchdogExecutor.Config,
                                starter: (Runnable) -> Unit = WatchdogExecutor.defaultThreadStarter()) :
    WatchdogExecutor(scheduler, config, starter),
    ScheduledExecutorService {
    override fun schedule(command: Runnable, delay: Long, unit: TimeUnit): ScheduledFuture<*> {
        return scheduler.schedule(wrapRunnable(command, currentTaskInfo()), delay, unit)
    }

    override fun <V : Any?> schedule(callable: Callable<V>, delay: Long, unit: TimeUnit): ScheduledFuture<V> {
        return scheduler.schedule(wrapCallable(callable, currentTaskInfo()), delay, unit)
    }

    override fun scheduleAtFixedRate(
        command: Runnable,
        initialDelay: Long,
        period: Long,
        unit: TimeUnit
    ): ScheduledFuture<*> {
        // For periodic runs the same wrapper runs every period, so each run registers under a new
        // id with a fresh start time and is removed when that run ends.
        return scheduler.scheduleAtFixedRate(wrapRunnable(command, currentTaskInfo()), initialDelay, period, unit)
    }

    override fun scheduleWithFixedDelay(
        command: Runnable,
        initialDelay: Long,
        delay: Long,
        unit: TimeUnit
    ): ScheduledFuture<*> {
        return scheduler.scheduleWithFixedDelay(wrapRunnable(command, currentTaskInfo()), initialDelay, delay, unit)
    }
}
