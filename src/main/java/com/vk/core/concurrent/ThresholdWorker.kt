/*
 * Decorates an RxJava worker so that each scheduled task is timed against a threshold. Disposal
 * and its state pass straight through to the delegate.
 */
package com.vk.core.concurrent

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class ThresholdWorker(
    private val origin: Throwable,
    private val thresholdMillis: Long,
    private val delegate: Scheduler.Worker
) : Scheduler.Worker() {

    override fun dispose() = delegate.dispose()

    override fun isDisposed(): Boolean = delegate.isDisposed()

    override fun schedule(run: Runnable, delay: Long, unit: TimeUnit): Disposable {
        // The delay and unit pass unchanged, so the timing covers only the task's run and not its
        // wait.
        return delegate.schedule(
            TimedRunnable(
                origin,
                thresholdMillis,
                run
            ), delay, unit
        )
    }
}
