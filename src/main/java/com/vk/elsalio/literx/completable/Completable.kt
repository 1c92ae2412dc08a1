package com.vk.elsalio.literx.completable

/**
 * A source that only completes or fails. Each subscribe runs subscribeActual for that observer.
 */
abstract class Completable {

    fun subscribe(observer: CompletableObserver) {
        subscribeActual(observer)
    }

    protected abstract fun subscribeActual(observer: CompletableObserver)
}
