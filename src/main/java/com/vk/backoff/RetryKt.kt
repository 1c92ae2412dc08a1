/*
 * Adds Rx retry operators that resubscribe to a failed Observable after delays taken from a
 * Backoff. Each error goes through retryOnError: errors the filter rejects pass straight through.
 * Otherwise a non-zero delay calls doOnRetry and waits on a timer before resubscribing. A zero
 * delay calls doOnAbort and ends with the error.
 */
package com.vk.backoff

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

public fun <T : Any> Observable<T>.retryWithBackoff(
    backoff: Backoff,
    filter: (Throwable) -> Boolean,
    doOnRetry: (Throwable, Int) -> Unit,
    doOnAbort: (Throwable) -> Unit,
    intervalScheduler: Scheduler,
): Observable<T> {
    // The given Backoff is used as is, so its attempt count and elapsed sum carry over to later
    // subscriptions of the returned Observable.
    return this.retryWhen { receiverObservable ->
        retryOnError(
            backoff = backoff,
            doOnRetry = doOnRetry,
            filter = filter,
            intervalScheduler = intervalScheduler,
            doOnAbort = doOnAbort,
            receiverObservable
        )
    }
}

public fun <T : Any> Observable<T>.retryWithIntervalSource(
    intervalSource: IntervalSource,
    maxAttempts: Int,
    maxElapsed: Long,
    filter: (Throwable) -> Boolean,
    doOnRetry: (Throwable, Int) -> Unit,
    doOnAbort: (Throwable) -> Unit,
    intervalScheduler: Scheduler
): Observable<T> {
    // defer builds a fresh Backoff for each subscription, so each subscriber starts from zero
    // attempts and zero elapsed.
    return Observable.defer {
        val backoff = Backoff(intervalSource, maxAttempts, maxElapsed)
        this.retryWithBackoff(
            backoff = backoff,
            filter = filter,
            doOnRetry = doOnRetry,
            doOnAbort = doOnAbort,
            intervalScheduler = intervalScheduler
        )
    }
}

private fun retryOnError(
    backoff: Backoff,
    doOnRetry: (Throwable, Int) -> Unit,
    filter: (Throwable) -> Boolean,
    intervalScheduler: Scheduler,
    doOnAbort: (Throwable) -> Unit,
    it: Observable<Throwable>
): Observable<*> {
    val mapper: (Throwable) -> ObservableSource<out Any> = { error ->
        when {
            !filter(error) -> Observable.error(error)
            else -> {
                val interval = backoff.nextDelay()
                when {
                    interval != 0L -> {
                        // attempts already counts this retry, so the first retry reports 1.
                        doOnRetry(error, backoff.attempts)
                        // The timer's single emission makes retryWhen resubscribe, and intervals
                        // are read as milliseconds.
                        Observable.timer(interval, TimeUnit.MILLISECONDS, intervalScheduler)
                    }

                    else -> {
                        doOnAbort(error)
                        Observable.error(error)
                    }
                }
            }
        }
    }
    return it.flatMap { mapper(it) }
}

/**
 * By default delays are in milliseconds as the timer reads them, every error is retried, and
 * timers run on the computation scheduler.
 */
public fun <T : Any> Observable<T>.retryWithExponentialBackoff(
    minDelay: Long = 500L,
    maxDelay: Long = 30_000L,
    multiplier: Float = 1.5f,
    jitter: Float = 0.2f,
    maxAttempts: Int = Int.MAX_VALUE,
    maxElapsed: Long = Long.MAX_VALUE,
    filter: (Throwable) -> Boolean = { true },
    doOnRetry: (Throwable, Int) -> Unit = { _, _ -> },
    doOnAbort: (Throwable) -> Unit = { _ -> },
    scheduler: Scheduler = Schedulers.computation(),
): Observable<T> {
    return retryWithIntervalSource(
        intervalSource = ExponentialIntervalSource(minDelay, maxDelay, multiplier, jitter),
        maxAttempts = maxAttempts,
        maxElapsed = maxElapsed,
        filter = filter,
        doOnRetry = doOnRetry,
        doOnAbort = doOnAbort,
        intervalScheduler = scheduler
    )
}
