package com.vk.elsalio.literx.completable

import io.reactivex.rxjava3.disposables.Disposable

/**
 * Handed to the creator of a created Completable: it completes the subscription, and tells
 * whether the subscriber has disposed it meanwhile.
 */
interface CompletableEmitter : Disposable {

    fun onComplete()
}
