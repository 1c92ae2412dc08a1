package com.vk.core.concurrent

import eh0.t_2
import fh0.c_2
import java.util.concurrent.TimeUnit

class ThresholdWorker(
    private val origin: Throwable,
    private val thresholdMillis: Long,
    private val delegate: t_2.c_2
) : t_2.c_2() {

    override fun b() = delegate.b()

    override fun c(): Boolean = delegate.c()

    override fun e(run: Runnable, delay: Long, unit: TimeUnit): c_2 {
        // Each task is wrapped so its run time is measured. The delay passes through unchanged, so
        // waiting time is not counted.
        return delegate.e(
            TimedRunnable(
                origin,
                thresholdMillis,
                run
            ), delay, unit
        )
    }
}
