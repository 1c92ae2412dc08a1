package com.vk.core.timer

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * Ticks every periodMs on the scheduler between start and stop; a stopped timer can start again.
 */
class PeriodicTimer(
    private val periodMs: Long,
    private val scheduler: Scheduler,
) {

    private val ticks = PublishSubject.create<Long>()
    private var running: Disposable? = null

    fun ticks(): Observable<Long> = ticks

    fun start() {
        if (running == null) {
            running = Observable.interval(periodMs, periodMs, TimeUnit.MILLISECONDS, scheduler)
                .subscribe(ticks::onNext)
        }
    }

    fun stop() {
        running?.dispose()
        running = null
    }
}
