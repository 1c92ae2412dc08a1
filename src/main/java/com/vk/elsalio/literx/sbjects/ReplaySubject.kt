/*
 * Records values and an error in a bounded linked list and plays that history to each observer.
 * onNext and onError first append to the ReplayBuffer, then call replay for every registered
 * subscriber. Replay walks from that subscriber's own cursor to the newest node. Registration uses
 * the same copy-on-write set and done flag as a plain publish subject. Completion is never written
 * to the buffer: live subscribers get onComplete directly, and late ones get it from
 * subscribeActual after their replay.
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
    Replays the history of sourced events to all observers. The history
    is kept by a configurable replay buffer.
*/
class ReplaySubject<T : Any>(
    private val buffer: ReplayBuffer<T>
) : Subject<T>() {
    private val subscribers = AtomicReference<HashSet<Subscriber<T>>>(HashSet<Subscriber<T>>())
    private val done = AtomicBoolean()
    private var error: Throwable? = null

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
        // The ErrorNode becomes the last node and closes the buffer, so replay hands each
        // subscriber the error after any items it has not yet seen.
        buffer.terminate(ReplayNode.ErrorNode(error))

        for (subscriber in subscribers.get()) {
            buffer.replay(subscriber)
        }

        done.set(true)
    }

    override fun onNext(t: T) {
        buffer.add(ReplayNode.ItemNode(t))

        for (subscriber in subscribers.get()) {
            buffer.replay(subscriber)
        }
    }

    override fun onSubscribe(d: Disposable) {
        if (done.get()) {
            d.dispose()
        }
    }

    override fun subscribeActual(observer: Observer<T>) {
        val s = Subscriber(this, observer)

        observer.onSubscribe(s)

        // A late subscriber still receives the retained history. After an error, the trailing
        // ErrorNode delivers it; otherwise onComplete follows the replay.
        if (!this.add(s)) {
            val ex = error

            if (ex != null) {
                buffer.replay(s)
            } else {
                buffer.replay(s)
                observer.onComplete()
            }
        } else {
            // The subscriber is registered first, then replayed. A value arriving in between is
            // reached by this walk or by the onNext loop, and the per-subscriber lock keeps the
            // two walks from overlapping.
            buffer.replay(s)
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
        if (done.get()) {
            return
        }

        val set = HashSet<Subscriber<T>>()

        set.addAll(subscribers.get())
        set.remove(subscriber)

        subscribers.set(set)
    }

    /**
     * Keeps at most limit nodes by dropping from the head. A subscriber whose cursor sits on a
     * dropped node still follows that node's next link, so it loses nothing already linked behind
     * it. With limit 2, adding a, b and c leaves b and c, and a new subscriber starts at b.
     */
    class BoundedReplayBuffer<T : Any>(
        private val limit: Int
    ) : ReplayBuffer<T> {
        private var head: ReplayNode<T>? = null
        private var tail: ReplayNode<T>? = null
        private var size = 0
        /**
         * Set once terminate has appended its node. After that, add and terminate ignore further
         * nodes.
         */
        private var done = false

        override fun terminate(node: ReplayNode<T>) {
            synchronized(this) {
                if (done) {
                    return
                }

                add(node)

                done = true
            }
        }

        override fun add(node: ReplayNode<T>) {
            synchronized(this) {
                if (done) {
                    return
                }

                val tail1 = tail
                if (head == null || tail1 == null) {
                    head = node
                    tail = node
                    size++
                } else {
                    // The error node from terminate also counts toward size, so it can push the
                    // oldest item out.
                    tail = node
                    tail1.next.set(node)
                    size++

                    // check if need to truncate
                    if (size > limit) {
                        // At most one node is removed per add. With a limit of 0 or less, one node
                        // is still kept, because the first add skips this check.
                        head = head?.next?.get()
                        size--
                    }
                }
            }
        }

        /**
         * Locked per subscriber. It walks next links from the last delivered node until none is
         * linked, and a null index starts at head.
         */
        override fun replay(subscriber: Subscriber<T>) = synchronized(subscriber) {
            while (true) {
                val d1: ReplayNode<T>?

                d1 = if (subscriber.index == null) {
                    head
                } else {
                    val d: ReplayNode<T>? = subscriber.index ?: head

                    d?.next?.get()
                }

                if (d1 == null) {
                    break
                }

                when (d1) {
                    is ReplayNode.ItemNode<T> -> subscriber.onNext(d1.item)
                    is ReplayNode.ErrorNode<T> -> subscriber.onError3(d1.t)
                }

                // The cursor moves only after delivery, so the same subscriber never receives a
                // node twice.
                subscriber.index = d1
            }
        }

    }

    interface ReplayBuffer<T : Any> {
        fun add(node: ReplayNode<T>)
        fun terminate(node: ReplayNode<T>)
        fun replay(subscriber: Subscriber<T>)
    }

    abstract class ReplayNode<T> {
        /**
         * Set once, when the following node is appended. A null value marks the current end of the
         * buffer.
         */
        val next = AtomicReference<ReplayNode<T>?>()

        data class ItemNode<T>(val item: T) : ReplayNode<T>()
        data class ErrorNode<T>(val t: Throwable) : ReplayNode<T>()
    }

    class Subscriber<T : Any>(
        private val parent: ReplaySubject<T>,
        private val downstream: Observer<T>
    ) : AtomicBoolean(), Disposable {
        /**
         * Cursor to the last node delivered to this subscriber. Null means nothing has been
         * delivered yet, so replay starts at head.
         */
        var index: ReplayNode<T>? = null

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

        fun onError3(e: Throwable) {
            if (this.get()) {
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

    companion object ReplaySubjectFactory {
        /**
         * capacity becomes the buffer's node limit, and an error node counts toward it.
         */
        fun <T : Any> create(capacity: Int): ReplaySubject<T> {
            val replayBuffer = BoundedReplayBuffer<T>(capacity)

            return ReplaySubject(replayBuffer)
        }
    }
}
