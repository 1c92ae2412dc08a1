package com.vk.core.concurrent

import io.reactivex.rxjava3.core.Scheduler as t_2
import scheduling.TaskTimer
import java.util.concurrent.TimeUnit

class SchedulerImpl : t_2() {
    /**
     * Each call returns a fresh Worker with its own TaskTimer, so stopping one worker leaves
     * others running.
     */
    override fun b(): t_2.c_2 {
        return Worker()
    }

    class Worker : t_2.c_2() {
        private val timer = TaskTimer(400L)
        @Volatile
        private var stopped = false

        override fun b() {
            // Stopping the timer and setting the flag share the lock, so c() never reports true
            // before timer.stop() returns.
            synchronized(this) {
                timer.stop()
                stopped = true
            }
        }

        override fun c(): Boolean {
            synchronized(this) {
                return stopped
            }
        }

        override fun e(runnable: Runnable, delay: Long, unit: TimeUnit): pa0.c_2 {
            // toMillis truncates, so a delay of 999 microseconds runs with 0 ms.
            timer.schedule(runnable, unit.toMillis(delay))
            return object : pa0.c_2 {
                @Volatile
                var cancelled: Boolean = false

                override fun b() {
                    // Cancellation is keyed by the runnable instance passed to schedule.
                    timer.cancel(runnable)
                    cancelled = true
                }

                override fun c(): Boolean {
                    return cancelled
                }
            }
        }
    }
}
