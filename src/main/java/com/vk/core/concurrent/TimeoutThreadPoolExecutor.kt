/*
 * A ThreadPoolExecutor that lets core threads time out only when asked to and when keepAliveTime
 * is positive, and that shuts itself down when finalized.
 */
package com.vk.core.concurrent

import java.util.concurrent.BlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class TimeoutThreadPoolExecutor(
    corePoolSize: Int,
    maximumPoolSize: Int,
    keepAliveTime: Long,
    unit: TimeUnit,
    workQueue: BlockingQueue<Runnable>,
    allowCoreTimeout: Boolean,
    threadFactory: ThreadFactory
) : ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory)
{
    init {
        // allowCoreThreadTimeOut(true) throws IllegalArgumentException for a keep-alive of zero or
        // less, so the positive-time guard keeps construction from failing.
        if (allowCoreTimeout && keepAliveTime > 0L) {
            allowCoreThreadTimeOut(true)
        }
    }

    public override fun finalize() {
        // shutdown lets queued tasks finish but rejects new ones; this runs only when the garbage
        // collector finalizes the executor.
        shutdown()
    }
}
