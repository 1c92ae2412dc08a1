/*
 * Base class for observers that sit between an upstream completable and a downstream observer. It
 * stores the upstream disposable from onSubscribe and forwards dispose and isDisposed to it.
 * Errors pass downstream unchanged; subclasses supply onComplete.
 */
package com.vk.elsalio.literx.completable

import java.util.concurrent.atomic.AtomicReference
import io.reactivex.rxjava3.disposables.Disposable
import com.vk.elsalio.literx.completable.CompletableObserver

internal abstract class BaseCompletableObserver(
    protected val downstream: CompletableObserver
) : AtomicReference<Disposable>(), CompletableObserver, Disposable {

    override fun dispose() {
        get()?.dispose()
    }

    override fun isDisposed(): Boolean {
        // Before onSubscribe nothing is stored, so this reports false.
        return get()?.isDisposed() ?: false
    }

    override fun onSubscribe(d: Disposable) {
        set(d)
    }

    override fun onError(e: Throwable) {
        downstream.onError(e)
    }
}
