/*
 * Subscribes to a source Single on a scheduler instead of on the caller's thread. The downstream
 * observer first receives a SubscribeOnObserver. A SubscribeTask then subscribes the source with
 * that same observer on the scheduler. Results pass straight through to downstream on whichever
 * thread the source emits them.
 */
package com.vk.elsalio.literx.single

import com.vk.elsalio.literx.single.Single
import com.vk.elsalio.literx.single.SingleObserver
import com.vk.elsalio.literx.schedulers.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.disposables.DisposableHelper
import java.util.concurrent.atomic.AtomicReference

internal class SingleSubscribeOn<T>(
    val source: Single<T>,
    private val scheduler: Scheduler
) : Single<T>() {

    override fun subscribeActual(downstream: SingleObserver<T>) {
        val observer = SubscribeOnObserver(downstream)
        downstream.onSubscribe(observer)
        // trySet stores the scheduled task's disposable only if nothing is set yet; if downstream
        // already disposed the observer, the task's disposable is disposed instead, which cancels
        // the pending subscription.
        DisposableHelper.trySet(observer, scheduler.schedule(SubscribeTask(observer)))
    }

    internal class SubscribeOnObserver<T>(
        private val downstream: SingleObserver<T>
    ): AtomicReference<Disposable>(), SingleObserver<T>, Disposable {
        override fun dispose() {
            DisposableHelper.dispose(this)
        }

        override fun isDisposed(): Boolean = DisposableHelper.isDisposed(get())

        override fun onSubscribe(d: Disposable) {
            // replace swaps in the upstream disposable without disposing the one held before it,
            // and disposes d at once if this observer is already disposed.
            DisposableHelper.replace(this, d)
        }

        override fun onError(e: Throwable) {
            downstream.onError(e)
        }

        override fun onSuccess(t: T) {
            downstream.onSuccess(t)
        }
    }

    /**
     * Declared inner so that run can reach the enclosing source.
     */
    internal inner class SubscribeTask(val downstream: SingleObserver<T>) : Runnable {
        override fun run() {
            source.subscribe(downstream)
        }

    }
}
