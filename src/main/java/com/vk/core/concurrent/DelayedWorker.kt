package com.vk.core.concurrent

import util.idle.IdleTaskQueue
import io.reactivex.rxjava3.core.Scheduler as n_2
import java.util.concurrent.TimeUnit

class DelayedWorker : n_2.c_2() {

    private val queue = IdleTaskQueue(400)
    @Volatile
    private var disposed = false

    /**
     * Synchronized with c(), so callers never see disposed while drain is still running.
     */
    @Synchronized
    override fun b() {
        queue.drain()
        disposed = true
    }

    @Synchronized
    override fun c() = disposed

    /**
     * The delay reaches the queue in milliseconds; disposing the returned handle cancels only this
     * runnable.
     */
    override fun e(run: Runnable, delay: Long, unit: TimeUnit): o80.c_2 {
        queue.post(run, unit.toMillis(delay))
        return object : o80.c_2 {
            @Volatile
            private var disposed = false

            override fun b() {
                queue.cancel(run)
                disposed = true
            }

            override fun c() = disposed
        }
    }
}
