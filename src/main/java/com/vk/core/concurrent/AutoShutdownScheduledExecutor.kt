/*
 * A scheduled thread pool that calls shutdown on itself when finalized, so it stops accepting new
 * tasks.
 */
package com.vk.core.concurrent

import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory

internal class AutoShutdownScheduledExecutor(
    corePoolSize: Int,
    factory: ThreadFactory
) : ScheduledThreadPoolExecutor(corePoolSize, factory) {

    @Suppress("DEPRECATION")
    public override fun finalize() {
        shutdown()
    }
}
