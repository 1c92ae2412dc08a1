/*
 * Scheduler decorator that times every task and reports the slow ones. createWorker wraps each
 * delegate worker, and that worker wraps each scheduled runnable. The runnable measures
 * elapsedRealtime around the task and passes creationStack as the cause, so a report points to
 * where the scheduler was built. Disposal and shutdown go straight to the delegate.
 */
package com.vk.core.concurrent

import android.os.SystemClock
import com.vk.log.L
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Wrapper making sure that it will be reported if tasks take too long to be executed
 */
class LatencyReportingScheduler(
    val delegate: Scheduler,
    val creationStack: Throwable,
    val thresholdMs: Long
) : Scheduler() {

    override fun createWorker(): Scheduler.Worker {
        return LatencyReportingWorker(
            thresholdMs = thresholdMs,
            creationStack = creationStack,
            delegate = delegate.createWorker()
        )
    }

    override fun shutdown() {
        delegate.shutdown()
    }

    class LatencyReportingWorker(
        val creationStack: Throwable,
        val thresholdMs: Long,
        val delegate: Scheduler.Worker
    ) : Scheduler.Worker() {

        override fun dispose() = delegate.dispose()

        override fun isDisposed() = delegate.isDisposed()

        override fun schedule(task: Runnable, delay: Long, unit: TimeUnit): Disposable {
            // Delay and unit pass through unchanged, so the timing starts when the task actually
            // begins and leaves out the scheduled delay.
            return delegate.schedule(
                LatencyReportingRunnable(
                    thresholdMs = thresholdMs,
                    creationStack = creationStack,
                    task = task
                ),
                delay,
                unit
            )
        }

        class LatencyReportingRunnable(
            val creationStack: Throwable,
            val thresholdMs: Long,
            val task: Runnable?
        ) : Runnable {
            override fun run() {
                val taskStartedTs = SystemClock.elapsedRealtime()
                // If the task throws, the check below is skipped and nothing is reported.
                task?.run()
                // The check is strictly greater than: with a thresholdMs of 200, a 200 ms run is
                // not reported but a 201 ms run is. The message reads the clock again, so its
                // figure can be slightly higher than the compared value.
                if (SystemClock.elapsedRealtime() - taskStartedTs > thresholdMs) {
                    L.report(Throwable("ran for ${SystemClock.elapsedRealtime() - taskStartedTs}" + "ms, which exceeds threshold of $thresholdMs" + "ms", creationStack))
                }
            }
        }
    }
}
