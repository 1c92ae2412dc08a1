package com.vk.elsalio.literx.single

import com.vk.elsalio.literx.schedulers.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.plugins.RxJavaPlugins

/**
 * A source of exactly one value or an error. Each subscribe runs subscribeActual for that
 * observer.
 */
abstract class Single<T> {

    fun subscribe(observer: SingleObserver<T>) {
        subscribeActual(observer)
    }

    protected abstract fun subscribeActual(observer: SingleObserver<T>)

    fun subscribeOn(scheduler: Scheduler): Single<T> = SingleSubscribeOn(this, scheduler)

    fun observeOn(scheduler: Scheduler): Single<T> = SingleObserveOn(this, scheduler)

    /** Without an error lambda an error goes to the global handler. */
    fun subscribe(): Disposable = subscribe {}

    fun subscribe(onSuccess: (T) -> Unit): Disposable = subscribe(onSuccess) { RxJavaPlugins.onError(it) }

    fun subscribe(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
        LambdaSingleObserver(onSuccess, onError).also { subscribe(it) }

    companion object {
        /**
         * Calls the callable for each subscriber and emits its result; a throw becomes onError.
         */
        fun <T> fromCallable(callable: () -> T): Single<T> = object : Single<T>() {
            override fun subscribeActual(observer: SingleObserver<T>) {
                val disposable = Disposable.empty()
                observer.onSubscribe(disposable)
                val value = try {
                    callable()
                } catch (e: Throwable) {
                    if (!disposable.isDisposed) observer.onError(e)
                    return
                }
                if (!disposable.isDisposed) observer.onSuccess(value)
            }
        }
    }
}
