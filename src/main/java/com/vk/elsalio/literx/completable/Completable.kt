package com.vk.elsalio.literx.completable

import com.vk.elsalio.literx.schedulers.Scheduler
import com.vk.elsalio.literx.single.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.util.concurrent.TimeUnit

/**
 * A source that only completes or fails. Each subscribe runs subscribeActual for that observer.
 */
abstract class Completable {

    fun subscribe(observer: CompletableObserver) {
        subscribeActual(observer)
    }

    protected abstract fun subscribeActual(observer: CompletableObserver)

    fun subscribeOn(scheduler: Scheduler): Completable = CompletableSubscribeOn(this, scheduler)

    fun doOnError(action: (Throwable) -> Unit): Completable = CompletableDoOnError(this, action)

    fun onErrorComplete(): Completable = CompletableOnErrorComplete(this)

    internal fun <T> toSingle(valueProvider: () -> T): CompletableToSingle<T> = CompletableToSingle(this, valueProvider)

    /** Without an error lambda an error goes to the global handler. */
    fun subscribe(): Disposable = subscribe {}

    fun subscribe(onComplete: () -> Unit): Disposable = subscribe(onComplete) { RxJavaPlugins.onError(it) }

    fun subscribe(onComplete: () -> Unit, onError: (Throwable) -> Unit): Disposable =
        LambdaCompletableObserver(onComplete, onError).also { subscribe(it) }

    companion object {
        /**
         * Runs the action for each subscriber and completes after it; a throw becomes onError.
         */
        fun create(action: () -> Unit): Completable = CompletableCreate { emitter ->
            action()
            if (!emitter.isDisposed) emitter.onComplete()
        }

        fun fromAction(action: () -> Unit): Completable = create(action)

        fun empty(): Completable = create {}

        fun timer(delay: Long, unit: TimeUnit, scheduler: Scheduler): Completable = CompletableTimer(delay, unit, scheduler)
    }
}
