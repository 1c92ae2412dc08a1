package com.vk.elsalio.literx.observable

/**
 * A source of any number of values, ended by onComplete or onError. Each subscribe runs
 * subscribeActual for that observer.
 */
abstract class Observable<T> {

    fun subscribe(observer: Observer<T>) {
        subscribeActual(observer)
    }

    protected abstract fun subscribeActual(observer: Observer<T>)
}
