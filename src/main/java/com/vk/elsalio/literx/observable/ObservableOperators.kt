/*
 * Each operator wraps its source and, when subscribed, subscribes an observer of its own to that
 * source, which forwards events downstream. PassThroughObserver is the shared base: it gathers
 * upstream disposables in tasks and lets at most one terminal event through. Filter, timeout and
 * onErrorReturn extend it, map wraps one because its item type changes, and subscribeOn uses it
 * without forwarding onSubscribe. The two flatMap observers count the outer source plus each
 * pending inner source and complete when that count reaches zero, while an error from any of them
 * ends the stream and disposes the rest.
 */
package com.vk.elsalio.literx.observable

import com.vk.elsalio.literx.DisposableContainer
import com.vk.elsalio.literx.completable.Completable
import com.vk.elsalio.literx.completable.CompletableObserver
import com.vk.elsalio.literx.schedulers.Scheduler
import com.vk.elsalio.literx.single.Single
import com.vk.elsalio.literx.single.SingleObserver
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * The operators behind Observable's chain methods. Each one subscribes to its source when it is
 * subscribed itself, and passes terminal events on once.
 */

internal class ObservableFromIterable<T>(private val items: Iterable<T>) : Observable<T>() {
    /**
     * Emits on the subscribing thread, inside subscribe; the disposal check before each item lets
     * a downstream that disposes from onNext stop the loop.
     */
    override fun subscribeActual(observer: Observer<T>) {
        val disposable = Disposable.empty()
        observer.onSubscribe(disposable)
        try {
            for (item in items) {
                if (disposable.isDisposed) return
                observer.onNext(item)
            }
        } catch (e: Throwable) {
            // A throw from the iterator or from the downstream's onNext ends the stream with
            // onError and no onComplete.
            observer.onError(e)
            return
        }
        // An empty iterable completes right after onSubscribe.
        if (!disposable.isDisposed) observer.onComplete()
    }
}

/**
 * Subscribes to the source on the scheduler; events pass through on whatever thread the source
 * emits them.
 */
internal class ObservableSubscribeOn<T>(
    private val source: Observable<T>,
    private val scheduler: Scheduler
) : Observable<T>() {
    override fun subscribeActual(observer: Observer<T>) {
        // forwardSubscribe is false because the downstream is handed parent on the next line,
        // before the source is subscribed; forwarding would give it a second onSubscribe.
        val parent = PassThroughObserver(observer, forwardSubscribe = false)
        observer.onSubscribe(parent)
        // The scheduled task joins tasks, so disposing parent before it runs also disposes the
        // pending subscription.
        parent.tasks.add(scheduler.schedule(Runnable { source.subscribe(parent) }))
    }
}

/**
 * Delivers each event to the downstream as a task on the scheduler, in arrival order.
 */
internal class ObservableObserveOn<T>(
    private val source: Observable<T>,
    private val scheduler: Scheduler
) : Observable<T>() {
    override fun subscribeActual(observer: Observer<T>) {
        source.subscribe(ObserveOnObserver(observer, scheduler))
    }

    private class ObserveOnObserver<T>(
        private val downstream: Observer<T>,
        private val scheduler: Scheduler
    ) : Observer<T>, Disposable {
        private val upstream = CompositeDisposable()

        override fun onSubscribe(d: Disposable) {
            upstream.add(d)
            // The downstream holds this observer, so its dispose reaches the upstream and also
            // silences tasks already queued.
            downstream.onSubscribe(this)
        }

        override fun onNext(t: T) {
            // Disposal is checked when the task runs, not when it is queued, so an item queued
            // before a dispose is dropped.
            scheduler.schedule(Runnable { if (!isDisposed) downstream.onNext(t) })
        }

        override fun onError(e: Throwable) {
            scheduler.schedule(Runnable { if (!isDisposed) downstream.onError(e) })
        }

        override fun onComplete() {
            scheduler.schedule(Runnable { if (!isDisposed) downstream.onComplete() })
        }

        override fun dispose() = upstream.dispose()

        override fun isDisposed(): Boolean = upstream.isDisposed
    }
}

internal class ObservableFilter<T>(
    private val source: Observable<T>,
    private val predicate: (T) -> Boolean
) : Observable<T>() {
    override fun subscribeActual(observer: Observer<T>) {
        source.subscribe(object : PassThroughObserver<T>(observer) {
            override fun onNext(t: T) {
                val passes = try {
                    // A throwing predicate ends the stream through fail, which disposes the
                    // upstream first; items that fail the predicate are dropped silently.
                    predicate(t)
                } catch (e: Throwable) {
                    fail(e)
                    return
                }
                if (passes) downstream.onNext(t)
            }
        })
    }
}

internal class ObservableMap<T, R>(
    private val source: Observable<T>,
    private val mapper: (T) -> R
) : Observable<R>() {
    override fun subscribeActual(observer: Observer<R>) {
        source.subscribe(object : Observer<T> {
            // The item types differ, so this anonymous observer wraps a PassThroughObserver of the
            // output type and delegates every event but onNext to it; its onSubscribe hands parent
            // to the downstream.
            private val parent = PassThroughObserver(observer)

            override fun onSubscribe(d: Disposable) = parent.onSubscribe(d)

            override fun onNext(t: T) {
                val mapped = try {
                    mapper(t)
                } catch (e: Throwable) {
                    // A throwing mapper disposes the upstream and errors the downstream once,
                    // through parent's guard.
                    parent.fail(e)
                    return
                }
                observer.onNext(mapped)
            }

            override fun onError(e: Throwable) = parent.onError(e)

            override fun onComplete() = parent.onComplete()
        })
    }
}

/**
 * Maps each item to a Single and emits the results in the order they succeed. Completes once the
 * source and every inner Single have finished.
 */
internal class ObservableFlatMapSingle<T, R>(
    private val source: Observable<T>,
    private val mapper: (T) -> Single<R>
) : Observable<R>() {
    override fun subscribeActual(observer: Observer<R>) {
        source.subscribe(FlatMapObserver(observer, mapper))
    }

    private class FlatMapObserver<T, R>(
        private val downstream: Observer<R>,
        private val mapper: (T) -> Single<R>
    ) : Observer<T>, Disposable {
        private val disposables = CompositeDisposable()
        /**
         * Starts at one for the outer source. With two items whose Singles are pending the count
         * is 3; outer completion makes it 2, and the second success brings it to 0 and completes
         * the downstream.
         */
        private val active = AtomicInteger(1)
        /**
         * Set by the first terminal event; later results and completions are ignored.
         */
        private val done = AtomicBoolean()

        override fun onSubscribe(d: Disposable) {
            disposables.add(d)
            downstream.onSubscribe(this)
        }

        override fun onNext(t: T) {
            val single = try {
                mapper(t)
            } catch (e: Throwable) {
                onError(e)
                return
            }
            // Counted before subscribing: a Single that succeeds synchronously would otherwise
            // bring the count from 1 to 0 and complete the downstream while the outer source is
            // still emitting.
            active.incrementAndGet()
            single.subscribe(object : SingleObserver<R> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(t: R) {
                    // Locks the outer observer so results from Singles on different threads reach
                    // the downstream one at a time, and none after termination.
                    synchronized(this@FlatMapObserver) {
                        if (!done.get()) downstream.onNext(t)
                    }
                    innerDone()
                }

                override fun onError(e: Throwable) {
                    // An inner error fails the whole stream and disposes the outer source and
                    // every other inner Single.
                    this@FlatMapObserver.onError(e)
                }
            })
        }

        private fun innerDone() {
            if (active.decrementAndGet() == 0 && done.compareAndSet(false, true)) {
                downstream.onComplete()
            }
        }

        override fun onError(e: Throwable) {
            if (done.compareAndSet(false, true)) {
                disposables.dispose()
                downstream.onError(e)
            } else {
                // Errors after termination go to the global handler instead of being lost.
                RxJavaPlugins.onError(e)
            }
        }

        /**
         * Outer completion only releases the outer source's share of the count.
         */
        override fun onComplete() = innerDone()

        override fun dispose() = disposables.dispose()

        override fun isDisposed(): Boolean = disposables.isDisposed
    }
}

/**
 * Maps each item to a Completable and completes once the source and all of them have completed.
 */
internal class ObservableFlatMapCompletable<T>(
    private val source: Observable<T>,
    private val mapper: (T) -> Completable
) : Completable() {
    override fun subscribeActual(observer: CompletableObserver) {
        source.subscribe(FlatMapObserver(observer, mapper))
    }

    private class FlatMapObserver<T>(
        private val downstream: CompletableObserver,
        private val mapper: (T) -> Completable
    ) : Observer<T>, Disposable {
        private val disposables = CompositeDisposable()
        /**
         * Same counting as in the Single variant: one for the outer source plus one per running
         * Completable.
         */
        private val active = AtomicInteger(1)
        private val done = AtomicBoolean()

        override fun onSubscribe(d: Disposable) {
            disposables.add(d)
            downstream.onSubscribe(this)
        }

        override fun onNext(t: T) {
            val completable = try {
                mapper(t)
            } catch (e: Throwable) {
                onError(e)
                return
            }
            // Incremented before subscribing, so a Completable that completes synchronously cannot
            // drop the count to zero while the outer source is active.
            active.incrementAndGet()
            completable.subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onComplete() = innerDone()

                override fun onError(e: Throwable) {
                    this@FlatMapObserver.onError(e)
                }
            })
        }

        private fun innerDone() {
            if (active.decrementAndGet() == 0 && done.compareAndSet(false, true)) {
                downstream.onComplete()
            }
        }

        override fun onError(e: Throwable) {
            if (done.compareAndSet(false, true)) {
                disposables.dispose()
                downstream.onError(e)
            } else {
                RxJavaPlugins.onError(e)
            }
        }

        override fun onComplete() = innerDone()

        override fun dispose() = disposables.dispose()

        override fun isDisposed(): Boolean = disposables.isDisposed
    }
}

/**
 * Calls the lambdas for each event. Without an error lambda the error goes to the global handler.
 */
internal class LambdaObserver<T>(
    private val onNextAction: (T) -> Unit,
    private val onErrorAction: (Throwable) -> Unit,
    private val onCompleteAction: () -> Unit
) : Observer<T>, Disposable {
    private val upstream = CompositeDisposable()

    override fun onSubscribe(d: Disposable) {
        upstream.add(d)
    }

    override fun onNext(t: T) {
        // Every terminal path disposes upstream, so isDisposed also marks termination and later
        // events are ignored.
        if (isDisposed) return
        try {
            onNextAction(t)
        } catch (e: Throwable) {
            // A throwing onNext lambda stops the upstream before the error lambda runs, so no
            // further items arrive.
            upstream.dispose()
            onErrorAction(e)
        }
    }

    override fun onError(e: Throwable) {
        if (isDisposed) return
        upstream.dispose()
        onErrorAction(e)
    }

    override fun onComplete() {
        if (isDisposed) return
        upstream.dispose()
        onCompleteAction()
    }

    override fun dispose() = upstream.dispose()

    override fun isDisposed(): Boolean = upstream.isDisposed
}

/**
 * Passes every event on unchanged and disposes what it was handed; operators override onNext.
 */
internal open class PassThroughObserver<T>(
    val downstream: Observer<T>,
    private val forwardSubscribe: Boolean = true
) : Observer<T>, Disposable {
    /**
     * Holds the upstream disposable plus any extra work an operator adds, such as a scheduled
     * subscription or a timer; disposing this observer disposes them all.
     */
    val tasks = CompositeDisposable()
    /**
     * Lets at most one of onError or onComplete through.
     */
    private val terminated = AtomicBoolean()

    override fun onSubscribe(d: Disposable) {
        tasks.add(d)
        if (forwardSubscribe) downstream.onSubscribe(this)
    }

    override fun onNext(t: T) {
        // Items after a terminal event are dropped.
        if (!terminated.get()) downstream.onNext(t)
    }

    override fun onError(e: Throwable) {
        // A second error is passed to the global handler; a second completion is dropped silently.
        if (terminated.compareAndSet(false, true)) downstream.onError(e) else RxJavaPlugins.onError(e)
    }

    override fun onComplete() {
        if (terminated.compareAndSet(false, true)) downstream.onComplete()
    }

    /** Ends the stream with an error raised by the operator itself. */
    fun fail(e: Throwable) {
        // Disposes first so the upstream stops before the downstream sees the error.
        tasks.dispose()
        onError(e)
    }

    override fun dispose() = tasks.dispose()

    override fun isDisposed(): Boolean = tasks.isDisposed
}

/**
 * Fails with a TimeoutException when no event arrives within the time after subscribing or after
 * the previous item.
 */
internal class ObservableTimeout<T>(
    private val source: Observable<T>,
    private val timeout: Long,
    private val unit: java.util.concurrent.TimeUnit,
    private val scheduler: Scheduler
) : Observable<T>() {
    override fun subscribeActual(observer: Observer<T>) {
        val parent = object : PassThroughObserver<T>(observer) {
            // The container itself stays in tasks while the task inside it changes.
            private val timer = DisposableContainer()

            fun startTimer() {
                // The previous item's timer is cancelled, so only the latest wait can fail.
                timer.get()?.dispose()
                timer.replace(scheduler.scheduleDelayed(Runnable {
                    // fail disposes tasks, upstream and timer included, and errors the downstream.
                    // With a 5 second timeout and items at 0 s and 3 s, no item by 8 s fails the
                    // stream at 8 s.
                    fail(java.util.concurrent.TimeoutException("No event within $timeout $unit"))
                }, timeout, unit))
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // Adding the container to tasks lets a dispose of the stream cancel whatever timer
                // is pending.
                tasks.add(timer)
                // The first wait is measured from subscription, before any item.
                startTimer()
            }

            override fun onNext(t: T) {
                super.onNext(t)
                startTimer()
            }

            override fun onError(e: Throwable) {
                // The timer is cancelled before the terminal event passes, so a timeout cannot
                // fire after the stream has ended.
                timer.dispose()
                super.onError(e)
            }

            override fun onComplete() {
                timer.dispose()
                super.onComplete()
            }
        }
        source.subscribe(parent)
    }
}

/**
 * Turns an error into one last item from the mapper, followed by completion.
 */
internal class ObservableOnErrorReturn<T>(
    private val source: Observable<T>,
    private val mapper: (Throwable) -> T
) : Observable<T>() {
    override fun subscribeActual(observer: Observer<T>) {
        source.subscribe(object : PassThroughObserver<T>(observer) {
            override fun onError(e: Throwable) {
                val item = try {
                    mapper(e)
                } catch (inner: Throwable) {
                    // If the mapper throws, its exception goes downstream in place of the original
                    // error.
                    super.onError(inner)
                    return
                }
                // These calls go through the terminated guard, so the item comes before completion
                // and nothing passes if the stream had already terminated.
                onNext(item)
                onComplete()
            }
        })
    }
}
