/*
 * Wraps another Scheduler so that each task it runs is timed. A task whose run takes longer than
 * threshold milliseconds is logged as a non-fatal Throwable. That Throwable's cause is
 * creationStackTrace, which points back to where the scheduler was set up. Workers pass dispose
 * and isDisposed straight to the delegate worker; only schedule changes anything, by wrapping the
 * runnable.
 */
package com.vk.core.concurrent

import android.os.SystemClock
import com.vk.log.L
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable

class ThresholdScheduler(private val scheduler: Scheduler, private val creationStackTrace: Throwable, private val threshold: Long) : Scheduler() {
    override fun createWorker(): Scheduler.Worker =
            ThresholdWorker(creationStackTrace, threshold, scheduler.createWorker())

    class ThresholdWorker(private val creationStackTrace: Throwable, private val threshold: Long, private val delegate: Scheduler.Worker) : Scheduler.Worker() {
        override fun dispose() = delegate.dispose()

        override fun isDisposed(): Boolean = delegate.isDisposed()

        override fun schedule(runnable: Runnable, delay: Long, unit: TimeUnit): Disposable =
                delegate.schedule(ThresholdRunnable(creationStackTrace, threshold, runnable), delay, unit)

        // The task may be null; then nothing runs and only the near-zero elapsed time is checked.
        class ThresholdRunnable(private val creationStackTrace: Throwable, private val threshold: Long, private val task: Runnable?) : Runnable
        {
            override fun run() {
                val startTime = SystemClock.elapsedRealtime()
                task?.run()
                // The check is strict: with threshold 100, a run of exactly 100ms is not reported,
                // but one of 150ms is. The clock is read again for the message, so the logged
                // figure can be slightly above the compared one. A task that throws skips the
                // check entirely.
                if (SystemClock.elapsedRealtime() - startTime > threshold) {
                    L.nonFatal(Throwable("ran for ${SystemClock.elapsedRealtime() - startTime}ms, which exceeds threshold of ${threshold}ms", creationStackTrace))
                }
            }
        }
    }
}
