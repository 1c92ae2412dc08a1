/*
 * Delivers sent events to lifecycle-bound listeners on the main executor and ends each
 * subscription when its owner is destroyed. Instances come only from create, since the constructor
 * is private.
 */
package com.vk.mvi.core.base

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.executor.ExecutorScheduler
import app.task.Cancellable
import cancel.adapter.toCancellable
import com.vk.mvi.core.EventChannel
import com.vk.mvi.core.internal.executors.MviExecutors
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject

internal class LifecycleBoundSubject<T : Any> private constructor() : EventChannel<T> {

    /**
     * A PublishSubject keeps no events, so anything sent before a listener subscribes never
     * reaches it.
     */
    private val subject: PublishSubject<T> = PublishSubject.create()

    override fun send(event: T) {
        subject.onNext(event)
    }

    override fun subscribe(owner: LifecycleOwner, action: (T) -> Unit): Cancellable {
        // Only DESTROYED ranks below INITIALIZED, so a destroyed owner gets an already-cancelled
        // handle and no subscription.
        if (!owner.isAtLeastInitialized()) {
            return toCancellable(Disposable.disposed())
        }

        val disposable = toCancellable(
            subject.observeOn(ExecutorScheduler.getScheduler(MviExecutors.mainExecutor))
                .subscribe { action(it) }
        )

        // The returned handle and the destroy observer share one Cancellable, so either path ends
        // the same subscription.
        val observer = DisposeOnDestroy(disposable)
        owner.lifecycle.addObserver(observer)

        return disposable
    }

    private fun LifecycleOwner.isAtLeastInitialized(): Boolean {
        return lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)
    }

    // Cancels the subscription and stops observing once the owner is destroyed.
    class DisposeOnDestroy(private val disposable: Cancellable) : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            // Removing itself first means the lifecycle stops holding this observer after its
            // single use.
            owner.lifecycle.removeObserver(this)
            disposable.cancel()
        }
    }

    companion object {
        fun <T : Any> create(): LifecycleBoundSubject<T> {
            return LifecycleBoundSubject()
        }
    }
}
