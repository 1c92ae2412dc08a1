/*
 * Rx worker that passes each scheduled runnable to a DelayedTaskQueue, with the delay converted to
 * milliseconds. Each call returns a handle that cancels only that runnable. Disposing the worker
 * drains the queue first and then sets the flag. Once the flag is set, schedule returns an already
 * disposed handle without queuing anything.
 */
package com.vk.core.concurrent

import util.schedule.DelayedTaskQueue
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class DelayedWorker : Scheduler.Worker() {

    private val queue = DelayedTaskQueue(400)
    @Volatile
    private var disposed = false

    /**
     * Synchronized with isDisposed(), so callers never see disposed while drain is still running.
     */
    @Synchronized
    override fun dispose() {
        queue.drain()
        disposed = true
    }

    @Synchronized
    override fun isDisposed() = disposed

    override fun schedule(run: Runnable, delay: Long, unit: TimeUnit): Disposable {
        // The check is not made under the lock, so a call racing with dispose can still queue
        // before the flag becomes true.
        if (disposed) return Disposable.disposed()
        queue.post(run, unit.toMillis(delay))
        return object : Disposable {
            // This flag belongs to the task handle and hides the worker's field, so disposing one
            // task never disposes the worker.
            @Volatile
            private var disposed = false

            override fun dispose() {
                queue.cancel(run)
                disposed = true
            }

            override fun isDisposed() = disposed
        }
    }
}
