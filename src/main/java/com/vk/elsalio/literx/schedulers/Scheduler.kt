/*
 * Runs tasks now or after a delay, and builds periodic runs from scheduleDelayed alone.
 */
package com.vk.elsalio.literx.schedulers

import com.vk.elsalio.literx.DisposableContainer
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

abstract class Scheduler {
    abstract fun scheduleDelayed(runnable: Runnable, delay: Long, unit: TimeUnit): Disposable

    abstract fun schedule(runnable: Runnable): Disposable

    /**
     * Each run reschedules itself after the delegate finishes, so period is the gap between runs.
     * For example, a 3s task with a 1s period starts every 4s.
     */
    open fun schedulePeriodically(runnable: Runnable, initialDelay: Long, period: Long, unit: TimeUnit): Disposable {
        val container = DisposableContainer()
        val periodic = PeriodicTask(runnable, container, period, unit)

        container.replace(scheduleDelayed(periodic, initialDelay, unit))

        return container
    }

    internal inner class PeriodicTask(
        private val delegate: Runnable,
        private val container: DisposableContainer,
        private val period: Long,
        private val unit: TimeUnit
    ) : Runnable {
        override fun run() {
            if (container.isDisposed) {
                return
            }

            delegate.run()

            // Checked again after the delegate, so disposing the container during a run stops the
            // chain.
            if (container.isDisposed) {
                return
            }

            val next = scheduleDelayed(this, period, unit)

            // Each run checks the container first, so disposing it stops the chain at the next
            // firing.
            container.replace(next)
        }
    }
}
