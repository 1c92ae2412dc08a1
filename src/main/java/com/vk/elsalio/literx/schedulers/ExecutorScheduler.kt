/*
 * Runs scheduled tasks one at a time and in order on a given Executor. Tasks are queued, and a
 * single drain task is submitted only when the work counter goes from zero to one. Each task is
 * wrapped in a Job that can be disposed before it runs. Delayed work waits on a
 * ScheduledExecutorService, then passes its body to schedule so it runs through the same queue.
 */
package com.vk.elsalio.literx.schedulers

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class ExecutorScheduler(private val executor: Executor) : Scheduler() {
    /**
     * Counts the jobs the drain still owes. The drain loops until its decrement reaches zero, so
     * later schedule calls join the running drain instead of submitting another.
     */
    private val wip = AtomicInteger()
    private val drainTask = DrainTask()
    private val queue = ConcurrentLinkedDeque<Runnable>()

    inner class DrainTask : Runnable {
        override fun run() {
            do {
                val r: Runnable = queue.poll() ?: return

                try {
                    r.run()
                } catch (e: Throwable) {
                    // A failing task is reported and the loop goes on, so one exception does not
                    // stall the jobs queued behind it.
                    RxJavaPlugins.onError(e)
                }
            } while (wip.decrementAndGet() != 0)
        }
    }

    open inner class Job(val originalRunnable: Runnable) : AtomicBoolean(), Runnable, Disposable {

        override fun dispose() {
            this.set(true)
        }

        override fun isDisposed(): Boolean =
            this.get()

        override fun run() {
            if (!this.isDisposed) {
                originalRunnable.run()
            }
        }

    }

    inner class DelayedJob(runnable: Runnable) : Job(runnable) {
        override fun run() {
            if (!isDisposed) {
                // The timer only moves the body onto the queue. Disposal is checked when the timer
                // fires and again when the queue runs it.
                schedule(Runnable {
                    if (!isDisposed) {
                        originalRunnable.run()
                    }
                })
            }
        }
    }

    override fun schedule(runnable: Runnable): Disposable {
        val job = Job(runnable)

        queue.offer(job)

        var submit = wip.getAndIncrement() == 0
        while (submit) {
            try {
                executor.execute(drainTask)
                submit = false
            } catch (e: RejectedExecutionException) {
                // The rejected drain runs nothing, so its oldest job is dropped and any others are handed on.
                queue.poll()
                submit = wip.decrementAndGet() != 0
                RxJavaPlugins.onError(e)
            }
        }

        return job
    }

    override fun scheduleDelayed(runnable: Runnable, delay: Long, unit: TimeUnit): Disposable {
        val delayed = DelayedJob(runnable)

        try {
            when (executor) {
                is ScheduledExecutorService -> executor.schedule(delayed, delay, unit)
                else -> SchedulerHolder.executor?.schedule(delayed, delay, unit)
            }
        } catch (e: RejectedExecutionException) {
            RxJavaPlugins.onError(e)
        }

        // Disposing this does not cancel the timer; it only stops the body from running.
        return delayed
    }
}
