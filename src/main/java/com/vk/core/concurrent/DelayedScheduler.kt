/*
 * An RxJava scheduler whose workers post every task to a DelayedTaskQueue built with a tolerance
 * of 400. Disposing a worker calls drain on its queue, and after that schedule returns an already
 * disposed handle. Disposing the handle of a single task cancels that runnable in the queue.
 */
package com.vk.core.concurrent

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.core.Scheduler
import util.schedule.DelayedTaskQueue
import java.util.concurrent.TimeUnit

internal class DelayedScheduler : Scheduler() {
    override fun createWorker(): Worker = DelayedWorker()

    internal class DelayedWorker() : Scheduler.Worker() {
        @Volatile
        private var disposed: Boolean = false
        private val queue = DelayedTaskQueue(TOLERANCE.toLong())

        @Synchronized
        override fun dispose() {
            queue.drain()
            disposed = true
        }

        @Synchronized
        override fun isDisposed(): Boolean = disposed

        override fun schedule(runnable: Runnable, delay: Long, unit: TimeUnit): Disposable {
            if (disposed) return Disposable.disposed()
            // The delay is converted to whole milliseconds before posting, so 500 microseconds
            // becomes 0.
            queue.post(runnable, unit.toMillis(delay))
            return object : Disposable {
                @Volatile
                private var disposed = false

                override fun dispose() {
                    queue.cancel(runnable)
                    disposed = true
                }

                override fun isDisposed(): Boolean = disposed
            }
        }

    }
}

private const val TOLERANCE: Int = 400
