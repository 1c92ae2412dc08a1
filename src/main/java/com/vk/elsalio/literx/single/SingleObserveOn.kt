/*
 * Moves delivery of a Single's result onto a given scheduler. The source is subscribed with an
 * ObserveOnObserver, which stores the success value or the error in a field and then schedules
 * itself as a Runnable. Its run method hands the stored result to the downstream observer on the
 * scheduler's thread. Disposing the observer disposes the upstream disposable received in
 * onSubscribe.
 */
package com.vk.elsalio.literx.single

import com.vk.elsalio.literx.single.Single
import com.vk.elsalio.literx.single.SingleObserver
import com.vk.elsalio.literx.schedulers.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.atomic.AtomicReference

internal class SingleObserveOn<T>(
    val source: Single<T>,
    val scheduler: Scheduler
) : Single<T>() {

    override fun subscribeActual(downstream: SingleObserver<T>) {
        val observer = ObserveOnObserver(downstream, scheduler)
        source.subscribe(observer)
        downstream.onSubscribe(observer)
    }

    internal class ObserveOnObserver<T>(
        private val downstream: SingleObserver<T>,
        private val scheduler: Scheduler
    ) : AtomicReference<Disposable>(), SingleObserver<T>, Disposable, Runnable {

        private var error: Throwable? = null
        private var successValue: T? = null

        override fun dispose() {
            get().dispose()
        }

        override fun isDisposed(): Boolean = get().isDisposed()

        override fun onSubscribe(d: Disposable) {
            set(d)
        }

        override fun onError(error: Throwable) {
            this.error = error
            scheduler.schedule(this)
        }

        override fun onSuccess(t: T) {
            this.successValue = t
            scheduler.schedule(this)
        }

        override fun run() {
            // A stored error takes precedence: if one is set, only downstream.onError is called;
            // otherwise a non-null success value goes to downstream.onSuccess.
            error?.let(downstream::onError) ?: successValue?.let(downstream::onSuccess)
        }
    }
}
