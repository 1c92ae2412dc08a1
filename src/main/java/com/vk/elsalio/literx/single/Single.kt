package com.vk.elsalio.literx.single

/**
 * A source of exactly one value or an error. Each subscribe runs subscribeActual for that
 * observer.
 */
abstract class Single<T> {

    fun subscribe(observer: SingleObserver<T>) {
        subscribeActual(observer)
    }

    protected abstract fun subscribeActual(observer: SingleObserver<T>)
}
