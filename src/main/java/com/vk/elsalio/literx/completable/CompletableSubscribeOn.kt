/*
 * Hands the downstream a disposable before anything else, then subscribes to the source inside a
 * task on the scheduler. The scheduled task and the source's own disposable share one composite,
 * so one dispose reaches both the pending task and the running source.
 */
package com.vk.elsalio.literx.completable

import com.vk.elsalio.literx.schedulers.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Subscribes to the source on the scheduler; terminal events pass through on the source's thread.
 */
internal class CompletableSubscribeOn(
    private val source: Completable,
    private val scheduler: Scheduler
) : Completable() {

    override fun subscribeActual(observer: CompletableObserver) {
        val parent = SubscribeOnObserver(observer)
        // onSubscribe runs on the caller's thread before scheduling, so the downstream can dispose
        // even before the source is subscribed.
        observer.onSubscribe(parent)
        parent.disposables.add(scheduler.schedule(Runnable { source.subscribe(parent) }))
    }

    private class SubscribeOnObserver(
        private val downstream: CompletableObserver
    ) : CompletableObserver, Disposable {
        val disposables = CompositeDisposable()

        override fun onSubscribe(d: Disposable) {
            disposables.add(d)
        }

        override fun onComplete() = downstream.onComplete()

        override fun onError(e: Throwable) = downstream.onError(e)

        override fun dispose() = disposables.dispose()

        override fun isDisposed(): Boolean = disposables.isDisposed
    }
}
