/*
 * Decorates another RxJava scheduler so that every task is timed on the thread that runs it.
 * createWorker wraps the delegate's worker, and that worker wraps each runnable before handing it
 * to the delegate. Disposal and shutdown go straight through to the delegate. When a run takes
 * longer than the threshold, a warning is logged with the Throwable supplied at construction as
 * its cause.
 */
package com.vk.core.concurrent

import android.os.SystemClock
import com.vk.log.L
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Scheduler.Worker
import java.util.concurrent.TimeUnit

/**
 * Wraps scheduled tasks; if a task runs longer than the threshold, logs it together
 * with the stack trace given to this scheduler.
 */
class StackTrackingScheduler(private val delegate: Scheduler, private val creationStack: Throwable, private val thresholdMs: Long) : Scheduler() {

    override fun createWorker(): Worker = TrackingWorker(creationStack, thresholdMs, delegate.createWorker())

    override fun shutdown() {
        delegate.shutdown()
    }

    private class TrackingWorker(private val creationStack: Throwable, private val thresholdMs: Long, private val delegate: Worker) : Worker() {
        override fun dispose() {
            delegate.dispose()
        }

        override fun isDisposed(): Boolean = delegate.isDisposed()

        /**
         * The Disposable returned here is the delegate's own, so disposing it cancels the wrapped
         * task.
         */
        override fun schedule(runnable: Runnable, l: Long, unit: TimeUnit): Disposable =
            delegate.schedule(ThresholdRunnable(creationStack, thresholdMs, runnable), l, unit)

        private class ThresholdRunnable(private val creationStack: Throwable, private val thresholdMs: Long, private val task: Runnable?) : Runnable {

            override fun run() {
                val start = SystemClock.elapsedRealtime()
                // A null task does nothing but is still timed.
                task?.run()
                val duration = SystemClock.elapsedRealtime() - start
                // The comparison is strict: with a threshold of 100, a run of 100 ms is not
                // logged, but a run of 101 ms is.
                if (duration > thresholdMs) {
                    // The message reads the clock again, so the figure it reports can be slightly
                    // above the duration that was compared.
                    L.w(Throwable("ran for ${SystemClock.elapsedRealtime() - start}ms, which exceeds" +
                            " threshold of $thresholdMs" +
                            "ms", creationStack))
                }
            }
        }
    }
}
