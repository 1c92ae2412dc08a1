/*
 * Wraps a source completable so that a side action runs on an error before the error goes
 * downstream; completion passes through unchanged. If the side action itself throws, that
 * exception goes to the RxJava global handler and the upstream subscription is disposed. In that
 * case the downstream receives no error at all.
 */
package com.vk.elsalio.literx.completable

import io.reactivex.rxjava3.plugins.RxJavaPlugins
import com.vk.elsalio.literx.completable.CompletableObserver
import com.vk.elsalio.literx.completable.Completable

internal class CompletableDoOnError(
    private val source: Completable,
    private val onErrorAction: (Throwable) -> Unit
) : Completable() {

    override fun subscribeActual(observer: CompletableObserver) {
        val onErrorObserver = OnErrorObserver(
            downstream = observer,
            onErrorCallback = onErrorAction
        )
        source.subscribe(onErrorObserver)
        // The downstream gets the wrapping observer as its disposable, so disposing downstream
        // reaches the source's disposable.
        observer.onSubscribe(onErrorObserver)
    }

    private class OnErrorObserver(
        downstream: CompletableObserver,
        private val onErrorCallback: (Throwable) -> Unit,
    ) : BaseCompletableObserver(downstream) {

        override fun onComplete() {
            downstream.onComplete()
        }

        override fun onError(e: Throwable) {
            try {
                // If the action throws, the return below skips downstream.onError, so the original
                // error is not delivered.
                onErrorCallback(e)
            } catch (e: Throwable) {
                RxJavaPlugins.onError(e)
                dispose()
                return
            }
            downstream.onError(e)
        }
    }
}
