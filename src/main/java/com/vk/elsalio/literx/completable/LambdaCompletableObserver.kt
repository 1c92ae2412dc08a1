/*
 * Terminal observer that runs an optional completion action and an error action. It stores the
 * upstream disposable from onSubscribe. Because dispose and isDisposed dereference the stored
 * disposable without a null check, onSubscribe must come first.
 */
package com.vk.elsalio.literx.completable

import java.util.concurrent.atomic.AtomicReference
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import com.vk.elsalio.literx.completable.CompletableObserver

internal class LambdaCompletableObserver(
    private val onCompleteAction: (() -> Unit)?,
    private val onErrorAction: (Throwable) -> Unit,
) : AtomicReference<Disposable>(), CompletableObserver, Disposable {

    override fun onComplete() {
        try {
            onCompleteAction?.invoke()
        } catch (e: Throwable) {
            // A failing completion action is reported globally, the upstream is disposed, and the
            // error is then routed into onError.
            RxJavaPlugins.onError(e)
            get().dispose()
            onError(e)
        }
    }

    override fun dispose() {
        get().dispose()
    }

    override fun isDisposed(): Boolean {
        return get().isDisposed()
    }

    override fun onSubscribe(d: Disposable) {
        set(d)
    }

    override fun onError(e: Throwable) {
        // An error that arrives after disposal goes to the global handler instead of the error
        // action.
        if (isDisposed()) {
            RxJavaPlugins.onError(e)
            return
        }
        try {
            onErrorAction(e)
        } catch (e: Throwable) {
            // An exception from the error action is sent to the global handler and not rethrown.
            RxJavaPlugins.onError(e)
        }
    }
}
