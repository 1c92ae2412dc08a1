/*
 * Broadcasts each value and terminal event to every observer registered at that moment. Observers
 * that arrive after termination get only the stored error or a completion. Registration is
 * copy-on-write: add and remove build a new HashSet and swap it in, so a loop already walking the
 * old set is not disturbed. Each Subscriber is an AtomicBoolean whose true value means disposed.
 * It filters events to its downstream and takes itself out of the parent's set on dispose.
 */
package com.vk.elsalio.literx.sbjects

import com.vk.elsalio.literx.observable.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import com.vk.elsalio.literx.sbjects.Subject
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/*
    Multicasting data source
    When the previous emitter completes, PublishSubject sends an onComplete event to its Subscribers.
    If the previous emitter emits an error event, then PublishSubject doesn't
    pass further an onComplete event.
    Instead, it remembers the error and sends that notification to all subsequent Subscribers.
*/
class PublishSubject<T : Any> : Subject<T>() {

    companion object PublishSubjectFactory {
        fun <T : Any> create() = PublishSubject<T>()
    }

    /**
     * The event loops read this without locking. It is replaced whole and never changed in place.
     */
    private val subscribers = AtomicReference<HashSet<Subscriber<T>>>()
    private val done = AtomicBoolean()
    /**
     * Set before done becomes true, so a late subscriber that finds done true and error null
     * receives onComplete instead.
     */
    private var error: Throwable? = null

    init {
        subscribers.set(HashSet<Subscriber<T>>())
    }

    override fun onComplete() {
        if (done.get()) {
            return
        }

        for (subscriber in subscribers.get()) {
            subscriber.onComplete()
        }

        done.set(true)
    }

    override fun onError(error: Throwable) {
        if (done.get()) {
            RxJavaPlugins.onError(error)

            return
        }

        this.error = error

        for (subscriber in subscribers.get()) {
            subscriber.onError2(error)
        }

        done.set(true)
    }

    override fun onNext(t: T) {
        for (subscriber in subscribers.get()) {
            subscriber.onNext(t)
        }
    }

    override fun onSubscribe(d: Disposable) {
        // After termination, any further upstream is disposed at once instead of being followed.
        if (done.get()) {
            d.dispose()
        }
    }

    override fun subscribeActual(observer: Observer<T>) {
        val s = Subscriber(this, observer)

        // onSubscribe comes before registration so the downstream holds its Disposable before any
        // onNext can reach it.
        observer.onSubscribe(s)

        if (!this.add(s)) {
            val ex = error

            ex?.let { observer.onError(it) } ?: observer.onComplete()
        }
    }

    fun add(subscriber: Subscriber<T>): Boolean {
        if (done.get()) {
            return false
        }

        val set = HashSet<Subscriber<T>>()

        set.addAll(subscribers.get())
        set.add(subscriber)

        subscribers.set(set)

        return true
    }

    fun remove(subscriber: Subscriber<T>) {
        // Once done, the set is frozen, so a subscriber disposed after termination stays in it,
        // and its own flag blocks delivery.
        if (done.get()) {
            return
        }

        val set = HashSet<Subscriber<T>>()

        set.addAll(subscribers.get())
        set.remove(subscriber)

        subscribers.set(set)
    }

    class Subscriber<T : Any>(
        private val parent: PublishSubject<T>,
        private val downstream: Observer<T>
    ) : AtomicBoolean(), Disposable {

        fun onComplete() {
            if (this.get()) {
                return
            }

            downstream.onComplete()
        }

        override fun dispose() {
            if (!this.isDisposed) {
                this.set(true)
                parent.remove(this)
            }
        }

        override fun isDisposed(): Boolean =
            this.get()

        fun onError2(e: Throwable) {
            if (this.get()) {
                // An error for a disposed subscriber goes to the global RxJavaPlugins handler
                // instead of being dropped.
                RxJavaPlugins.onError(e)

                return
            }

            downstream.onError(e)
        }

        fun onNext(t: T) {
            if (this.get()) {
                return
            }

            downstream.onNext(t)
        }

    }

}
