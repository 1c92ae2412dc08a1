package com.vk.mvi.core.base

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.task.Cancellable
import cancel.adapter.toCancellable
import com.vk.mvi.core.ActionSource
import com.vk.mvi.core.EventChannel
import com.vk.mvi.core.internal.executors.AppExecutors
import dispatch.asScheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Publishes events to subscribers whose subscriptions are bound to a lifecycle.
 *
 * @param T the type of items to publish
 */
class LifecycleChannel<T : Any> private constructor() : EventChannel<T>, ActionSource<T> {
    /**
     * Events accepted while nobody is subscribed are dropped, and a new subscriber receives only
     * events sent after it subscribes.
     */
    private val subject = PublishSubject.create<T>()

    /**
     * Subscribe to channel and handle events on the main executor.
     * The subscription is cancelled when [owner] is destroyed.
     */
    override fun subscribe(owner: LifecycleOwner, onNext: (T) -> Unit): Cancellable =
        if (!owner.isAtLeastInitialized()) toCancellable(Disposable.disposed())
        else toCancellable(
            subject
                .observeOn(AppExecutors.mainExecutor.asScheduler())
                .subscribe {
                    onNext(it)
                }
        )
            .apply {
                // The observer ties the subscription's lifetime to the owner, so callers need not
                // cancel it by hand.
                owner.lifecycle.addObserver(
                    CancellationObserver(this)
                )
            }

    override fun send(event: T) {
        subject.onNext(event)
    }

    override fun dispatch(event: T) = send(event)

    /**
     * Only the DESTROYED state is below INITIALIZED, so a destroyed owner never gets a live
     * subscription or a lifecycle observer.
     */
    private fun LifecycleOwner.isAtLeastInitialized() =
        lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)

    private class CancellationObserver(private val subscription: Cancellable) : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            // The observer removes itself so the lifecycle no longer holds it after destruction.
            owner.lifecycle.removeObserver(this)
            subscription.cancel()
        }
    }

    companion object {
        fun <T : Any> create(): LifecycleChannel<T> = LifecycleChannel()
    }
}
