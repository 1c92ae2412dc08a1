package com.vk.elsalio.literx.single

import io.reactivex.rxjava3.disposables.Disposable

/**
 * Receives the disposable of its subscription first, then either onSuccess or onError.
 */
interface SingleObserver<T> {

    fun onSubscribe(d: Disposable)

    fun onSuccess(t: T)

    fun onError(e: Throwable)
}
