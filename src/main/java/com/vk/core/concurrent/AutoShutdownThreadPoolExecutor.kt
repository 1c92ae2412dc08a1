/*
 * A thread pool that shuts itself down when finalized and can optionally let its core threads time
 * out when idle.
 */
package com.vk.core.concurrent

import java.util.concurrent.BlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal class AutoShutdownThreadPoolExecutor(
    corePoolSize: Int,
    maximumPoolSize: Int,
    keepAliveTime: Long,
    unit: TimeUnit,
    workQueue: BlockingQueue<Runnable>,
    coreKeepAliveEnabled: Boolean,
    factory: ThreadFactory
) : ThreadPoolExecutor(
    corePoolSize,
    maximumPoolSize,
    keepAliveTime,
    unit,
    workQueue,
    factory
) {

    init {
        // allowCoreThreadTimeOut rejects a non-positive keep-alive with IllegalArgumentException,
        // so the flag only takes effect when keepAliveTime is above zero; a keepAliveTime of 0
        // keeps core threads alive.
        if (coreKeepAliveEnabled && keepAliveTime > 0) {
            allowCoreThreadTimeOut(true)
        }
    }
    @Suppress("DEPRECATION")
    public override fun finalize() {
        shutdown()
    }
}
