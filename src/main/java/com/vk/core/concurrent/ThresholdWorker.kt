package com.vk.core.concurrent

import io.reactivex.rxjava3.core.Scheduler as t_2
import io.reactivex.rxjava3.disposables.Disposable as c_2
import java.util.concurrent.TimeUnit

class ThresholdWorker(
    private val origin: Throwable,
    private val thresholdMillis: Long,
    private val delegate: t_2.Worker
) : t_2.Worker() {

    override fun dispose() = delegate.dispose()

    override fun isDisposed(): Boolean = delegate.isDisposed()

    override fun schedule(run: Runnable, delay: Long, unit: TimeUnit): c_2 {
        // Each task is wrapped so its run time is measured. The delay passes through unchanged, so
        // waiting time is not counted.
        return delegate.schedule(
            TimedRunnable(
                origin,
                thresholdMillis,
                run
            ), delay, unit
        )
    }
}
