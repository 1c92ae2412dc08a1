/*
 * Both additions are side effects on the standard executor; scheduling and execution are left
 * unchanged.
 */
package com.vk.core.concurrent

import java.util.concurrent.BlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Thread pool that lets core threads time out when requested and shuts itself down on finalization.
 */
class CoreTimeoutThreadPoolExecutor(
    corePoolSize: Int,
    maxPoolSize: Int,
    keepAliveTime: Long,
    unit: TimeUnit,
    workQueue: BlockingQueue<Runnable>,
    allowCoreThreadTimeOut: Boolean,
    threadFactory: ThreadFactory
) : ThreadPoolExecutor(
    corePoolSize,
    maxPoolSize,
    keepAliveTime,
    unit,
    workQueue,
    threadFactory
) {
    init {
        // ThreadPoolExecutor rejects core-thread timeout with a non-positive keep-alive by
        // throwing, so the flag is ignored in that case.
        if (allowCoreThreadTimeOut && keepAliveTime > 0) {
            allowCoreThreadTimeOut(true)
        }
    }

    @Suppress("deprecation")
    public override fun finalize() {
        // Already queued tasks still run, but no new tasks are accepted.
        shutdown()
    }
}
