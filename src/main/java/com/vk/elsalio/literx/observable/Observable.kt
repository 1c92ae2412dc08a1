/*
 * Builds reactive chains: each operator method wraps this Observable in a new operator object with
 * it as upstream, so a chain is a nest of sources. Nothing runs until subscribe hands an observer
 * to subscribeActual. The lambda overloads wrap callbacks in a LambdaObserver, subscribe it, then
 * return it as the Disposable.
 */
package com.vk.elsalio.literx.observable

import com.vk.elsalio.literx.completable.Completable
import com.vk.elsalio.literx.schedulers.Scheduler
import com.vk.elsalio.literx.single.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.util.concurrent.TimeUnit

/**
 * A source of any number of values, ended by onComplete or onError. Each subscribe runs
 * subscribeActual for that observer.
 */
abstract class Observable<T> {

    /**
     * Calls subscribeActual directly with no extra checks, so every call starts a separate run for
     * its observer.
     */
    fun subscribe(observer: Observer<T>) {
        subscribeActual(observer)
    }

    protected abstract fun subscribeActual(observer: Observer<T>)

    fun subscribeOn(scheduler: Scheduler): Observable<T> = ObservableSubscribeOn(this, scheduler)

    fun observeOn(scheduler: Scheduler): Observable<T> = ObservableObserveOn(this, scheduler)

    fun filter(predicate: (T) -> Boolean): Observable<T> = ObservableFilter(this, predicate)

    fun <R> map(mapper: (T) -> R): Observable<R> = ObservableMap(this, mapper)

    fun <R> flatMap(mapper: (T) -> Single<R>): Observable<R> = ObservableFlatMapSingle(this, mapper)

    fun flatMapCompletable(mapper: (T) -> Completable): Completable = ObservableFlatMapCompletable(this, mapper)

    fun timeout(timeout: Long, unit: TimeUnit, scheduler: Scheduler): Observable<T> =
        ObservableTimeout(this, timeout, unit, scheduler)

    fun onErrorReturn(mapper: (Throwable) -> T): Observable<T> = ObservableOnErrorReturn(this, mapper)

    /** Without an error lambda an error goes to the global handler. */
    fun subscribe(onNext: (T) -> Unit): Disposable = subscribe(onNext) { RxJavaPlugins.onError(it) }

    /**
     * The completion callback is an empty lambda, so onComplete has no visible effect here; the
     * observer is returned only after subscribe.
     */
    fun subscribe(onNext: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
        LambdaObserver(onNext, onError, {}).also { subscribe(it) }

    companion object {
        fun <T> fromIterable(items: Iterable<T>): Observable<T> = ObservableFromIterable(items)
    }
}
