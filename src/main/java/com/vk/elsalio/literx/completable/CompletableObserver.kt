package com.vk.elsalio.literx.completable

import io.reactivex.rxjava3.disposables.Disposable

/**
 * Receives the disposable of its subscription first, then either onComplete or onError.
 */
interface CompletableObserver {

    fun onSubscribe(d: Disposable)

    fun onComplete()

    fun onError(e: Throwable)
}
