/*
 * An RxJava Scheduler whose workers each run tasks through their own TaskTimer, built with 400L.
 * Scheduling hands the runnable and its delay to that timer. Disposing a single task cancels that
 * runnable on the timer, and disposing a worker stops its timer.
 */
package com.vk.core.concurrent

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import scheduling.TaskTimer
import java.util.concurrent.TimeUnit

class SchedulerImpl : Scheduler() {
    override fun createWorker(): Scheduler.Worker {
        return Worker()
    }

    /**
     * Each worker owns a separate timer, so disposing one worker stops only that worker's tasks.
     */
    class Worker : Scheduler.Worker() {
        private val timer = TaskTimer(400L)
        @Volatile
        private var stopped = false

        override fun dispose() {
            // Stopping the timer and setting the flag share the lock, so isDisposed() never reports true
            // before timer.stop() returns.
            synchronized(this) {
                timer.stop()
                stopped = true
            }
        }

        override fun isDisposed(): Boolean {
            synchronized(this) {
                return stopped
            }
        }

        override fun schedule(runnable: Runnable, delay: Long, unit: TimeUnit): Disposable {
            // The delay is converted to milliseconds: 2 SECONDS becomes 2000, and anything below
            // one millisecond becomes 0.
            timer.schedule(runnable, unit.toMillis(delay))
            return object : Disposable {
                @Volatile
                var cancelled: Boolean = false

                override fun dispose() {
                    timer.cancel(runnable)
                    // The flag is set only after timer.cancel returns, so isDisposed() can still
                    // read false while the cancel is in progress.
                    cancelled = true
                }

                override fun isDisposed(): Boolean {
                    return cancelled
                }
            }
        }
    }
}
