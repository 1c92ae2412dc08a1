package com.vk.elsalio.literx.observable

import io.reactivex.rxjava3.disposables.Disposable

/**
 * Receives the disposable of its subscription first, then values, then onComplete or onError.
 */
interface Observer<T> {

    fun onSubscribe(d: Disposable)

    fun onNext(t: T)

    fun onError(e: Throwable)

    fun onComplete()
}
