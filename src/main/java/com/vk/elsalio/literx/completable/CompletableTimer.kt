/*
 * Completes after a delay on the given scheduler. Each subscription creates a TimerDisposable,
 * hands it to the observer and then schedules it. When the scheduled run fires, it calls
 * onComplete unless the timer was disposed. Disposing sets the flag and cancels the scheduled
 * task.
 */
package com.vk.elsalio.literx.completable

import com.vk.elsalio.literx.schedulers.Scheduler
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import io.reactivex.rxjava3.disposables.Disposable
import com.vk.elsalio.literx.completable.CompletableObserver
import com.vk.elsalio.literx.completable.Completable

internal class CompletableTimer(
    private val delay: Long,
    private val timeUnit: TimeUnit,
    private val scheduler: Scheduler
) : Completable() {

    override fun subscribeActual(observer: CompletableObserver) {
        val disposable = TimerDisposable(observer, delay, timeUnit, scheduler)
        // The observer receives the disposable before scheduling, so it can cancel even a zero
        // delay that fires at once.
        observer.onSubscribe(disposable)
        disposable.schedule()
    }

    private class TimerDisposable(
        private val downstream: CompletableObserver,
        private val delay: Long,
        private val timeUnit: TimeUnit,
        private val scheduler: Scheduler
    ) : AtomicBoolean(), Disposable, Runnable {

        /**
         * Null until schedule runs, and set back to null by dispose.
         */
        private var schedulerDisposable: Disposable? = null

        fun schedule() {
            // The delay and time unit go to the scheduler unchanged, for example 500 with
            // milliseconds.
            schedulerDisposable = scheduler.scheduleDelayed(this, delay, timeUnit)
        }

        override fun dispose() {
            set(true)
            schedulerDisposable?.dispose()
            schedulerDisposable = null
        }

        override fun isDisposed(): Boolean {
            return get()
        }

        override fun run() {
            // If the task had already started when dispose ran, this flag check still stops
            // onComplete.
            if (!get()) {
                downstream.onComplete()
            }
        }
    }
}
