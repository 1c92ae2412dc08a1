/*
 * Turns any error from the source into a completion, so the downstream only ever sees onComplete.
 * With a null source nothing is subscribed; the downstream gets onSubscribe but never a terminal
 * signal.
 */
package com.vk.elsalio.literx.completable

import com.vk.elsalio.literx.completable.CompletableObserver
import com.vk.elsalio.literx.completable.Completable

internal class CompletableOnErrorComplete(
    private val source: Completable?
) : Completable() {

    override fun subscribeActual(observer: CompletableObserver) {
        val onErrorCompleteObserver = OnErrorCompleteObserver(
            downstream = observer
        )
        // A null source leaves the downstream waiting with no terminal event.
        source?.subscribe(onErrorCompleteObserver)
        observer.onSubscribe(onErrorCompleteObserver)
    }

    private class OnErrorCompleteObserver(
        downstream: CompletableObserver
    ) : BaseCompletableObserver(downstream) {

        override fun onComplete() {
            downstream.onComplete()
        }

        override fun onError(e: Throwable) {
            // The error is dropped here and is not passed to any handler.
            downstream.onComplete()
        }
    }
}
