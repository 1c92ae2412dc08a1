/*
 * Manages queue subscriptions by sending every subscribe and cancel through one locked scheduling
 * step, which updates three subscriber lists and restarts a single background sync run. subscribe
 * builds a SyncSubscriber through createSubscriber, which schedules it at once, and wraps it in a
 * Subscription2 whose cancel goes through cancelSubscribers. scheduleSync cancels the previous
 * run, queues disposals and a latch release on the worker executor, then submits runSync. runSync
 * sleeps off any stored backoff, copies the lists under the lock and hands them to a SyncRunner,
 * whose callbacks shrink the lists and set the next backoff.
 */
package com.vk.queue.sync

import android.os.SystemClock
import app.logging.ErrorLogger
import app.logging.StringBoolCallback
import app.sessions.SessionsSnapshot
import app.syncapi.JsonMapper
import app.syncapi.Subscriber
import syncapi.Subscription
import com.vk.api.sdk.q_2
import com.vk.core.extensions.copy
import com.vk.dto.common.id.UserId
import com.vk.queue.sync.utils.UnRecoverableException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.max
import queue.sync.threads.InterruptFlagThread
import queue.sync.threads.SyncExecutor
import synchelper.BannerItem
import synchelper.SyncHelperImpl
import scheduling.Scheduler
import executors.ExecutorFactory

class SyncManager(
    private val userIdProvider: () -> UserId,
    private val apiProvider: () -> q_2,
    private val executor: ExecutorService,
    private val errorHandler: ErrorLogger,
    private val syncConfigProvider: () -> StringBoolCallback,
    private val storageProvider: () -> SessionsSnapshot?
) : Subscriber {

    /**
     * The secondary constructor overwrites this after the primary constructor has run, so a
     * default SyncHelperImpl is still built in that case.
     */
    private var syncHelper: BannerItem = SyncHelperImpl(userIdProvider, apiProvider, executor, storageProvider)
    private val lock = Any()
    private val scheduler = Scheduler()
    /**
     * Future of the newest runSync, read and replaced only inside scheduleSync, which runs under
     * lock.
     */
    private var pendingSync: Future<*>? = null

    private val workerExecutorLazy = lazy { ExecutorFactory.create(SyncExecutor()) }
    private val workerExecutor: ExecutorService by workerExecutorLazy

    /**
     * Delay before the next run: set by the runner's doOnWaitForRetry, cleared after a full sleep
     * and cut to the remaining time on interrupt; it is atomic because it is read and written
     * outside lock.
     */
    private val backoffMillis = AtomicLong(0L)
    private var shutdown = false
    /**
     * These three lists are guarded by lock. Every new subscriber joins all three, and an
     * unsubscribed one leaves all three; retry also loses subscribers on a subscribe error and
     * inFlight loses them on the unsubscribe callback.
     */
    private val pendingSubscribers = mutableListOf<SyncSubscriber<*>>()
    private val retrySubscribers = mutableListOf<SyncSubscriber<*>>()
    private val inFlight = mutableListOf<SyncSubscriber<*>>()

    /**
     * Latch of count one that cancelSubscribers returns once shutdown is set.
     */
    private val readyLatch = CountDownLatch(1)

    constructor(
        userIdProvider: () -> UserId,
        apiProvider: () -> q_2,
        executor: ExecutorService,
        errorHandler: ErrorLogger,
        syncConfigProvider: () -> StringBoolCallback,
        syncHelper: BannerItem,
        storageProvider: () -> SessionsSnapshot? = { null }
    ) : this(
        userIdProvider,
        apiProvider,
        executor,
        errorHandler,
        syncConfigProvider,
        storageProvider
    ) {
        this.syncHelper = syncHelper
    }

    override fun <T> subscribe(
        jsonMapper: JsonMapper<T>,
        key: Any?,
        doOnSubscribe: () -> Unit,
        doOnInvalidate: () -> Unit,
        doOnEvent: (T) -> Unit,
        doOnUnsubscribe: () -> Unit,
        doOnError: ((Throwable) -> Unit)?
    ): Subscription {
        val subscriber = createSubscriber(
            jsonMapper,
            key,
            doOnSubscribe,
            doOnInvalidate,
            doOnEvent,
            doOnUnsubscribe,
            doOnError
        )
        return Subscription2(this, subscriber)
    }

    private fun sleepBackoff() {
        val backoff = backoffMillis.get()
        val start = elapsedRealtime()
        try {
            Thread.sleep(backoff)
            // Cleared only after an uninterrupted sleep, so the next run starts without waiting.
            backoffMillis.set(0L)
        } catch (e: InterruptedException) {
            // Keep the part of the backoff that has not elapsed yet
            val elapsed = elapsedRealtime() - start
            // For example, a 5000 ms backoff interrupted after 2000 ms stores 3000 ms; max keeps
            // the value from going negative.
            backoffMillis.set(max(0L, backoff - elapsed))
            // Rethrown so runSync's catch treats it as a cancellation and logs nothing.
            throw e
        }
    }

    // Checks and clears the interrupt state of the current thread
    private fun isInterruptedOrCancelled(): Boolean {
        val t = Thread.currentThread()
        return if (t is InterruptFlagThread && t.isCustomInterrupted) {
            t.clearCustomInterrupt()
            true
        } else {
            // Also clears the standard flag, so a later check in the same thread starts fresh.
            Thread.interrupted()
        }
    }

    private fun <T> createSubscriber(
        jsonMapper: JsonMapper<T>,
        key: Any?,
        doOnSubscribe: (() -> Unit)?,
        doOnInvalidate: (() -> Unit)?,
        doOnEvent: ((T) -> Unit)?,
        doOnUnsubscribe: (() -> Unit)?,
        doOnError: ((Throwable) -> Unit)?
    ): SyncSubscriber<*> = synchronized(lock) {
        // The check and the scheduling share one lock, so no subscriber is registered once
        // shutdown is set.
        if (shutdown) {
            throw IllegalStateException("Manager shutdown")
        } else {
            // Each nullable callback is wrapped in a non-null lambda, so a null callback turns
            // into a no-op.
            SyncSubscriber(
                jsonMapper,
                jsonMapper.tag,
                key,
                { doOnSubscribe?.invoke() },
                { doOnInvalidate?.invoke() },
                { batch -> doOnEvent?.invoke(batch) },
                { doOnUnsubscribe?.invoke() },
                { throwable -> doOnError?.invoke(throwable) }
            ).also { scheduleSync(listOf(it), emptyList()) }
        }
    }

    fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()

    private fun cancelSubscribers(collection: Collection<SyncSubscriber<*>>) =
        synchronized(lock) {
            if (!shutdown)
                // Returns the latch from scheduleSync, which a worker task submitted after the
                // disposal tasks releases.
                scheduleSync(emptyList(), collection)
            else
                readyLatch
        }

    private fun scheduleSync(
        subscribe: Collection<SyncSubscriber<*>>,
        unsubscribe: Collection<SyncSubscriber<*>>
    ): CountDownLatch {
        if (subscribe.isEmpty() && unsubscribe.isEmpty()) {
            // A zero-count latch lets waiters return at once and leaves the current run untouched.
            return CountDownLatch(0)
        }

        // Interrupts a running runSync; its catch treats the interrupt as a cancellation rather
        // than an error.
        pendingSync?.cancel(true)
        unsubscribe.forEach { subscriber ->
            workerExecutor.submit { disposeSubscriber(subscriber) }
        }

        val latch = CountDownLatch(1)
        workerExecutor.submit { releaseLatch(latch) }

        pendingSubscribers.addAll(subscribe)
        // Removal comes after addition, so a subscriber found in both arguments ends up in none of
        // the lists.
        pendingSubscribers.removeAll { unsubscribe.contains(it) }

        retrySubscribers.addAll(subscribe)
        retrySubscribers.removeAll { unsubscribe.contains(it) }

        inFlight.addAll(subscribe)
        inFlight.removeAll { unsubscribe.contains(it) }

        // The lists are already updated, so the new run's copy includes this change.
        pendingSync = workerExecutor.submit(this::runSync)
        return latch
    }

    private fun runSync() {
        try {
            sleepBackoff()
            // Copies let the runner work on a fixed view while later calls to scheduleSync change
            // the lists.
            val (pending, retry, running) = synchronized(lock) {
                Triple(pendingSubscribers.copy(), retrySubscribers.copy(), inFlight.copy())
            }
            SyncRunner(
                syncHelper = syncHelper,
                scheduler = scheduler,
                executor = executor,
                errorHandler = errorHandler,
                syncConfig = syncConfigProvider,
                pending = pending,
                retry = retry,
                inFlight = running,
                doOnSubscribeError = { subscriber ->
                    synchronized(lock) { retrySubscribers.remove(subscriber) }
                    Unit
                },
                doOnUnsubscribe = { subscriber ->
                    synchronized(lock) { inFlight.remove(subscriber) }
                    Unit
                },
                doOnWaitForRetry = backoffMillis::set
            ).run()
        } catch (throwable: Throwable) {
            // Failures caused by an interrupt or cancel are dropped silently;
            // isInterruptedOrCancelled also clears the flag it reports.
            if (throwable !is InterruptedException && !isInterruptedOrCancelled()) {
                errorHandler.log(
                    RuntimeException("Unhandled exception during queue sync process", throwable)
                )
                // The copy is taken under lock, but onError is called outside it.
                synchronized(lock) { pendingSubscribers.copy() }.forEach { subscriber ->
                    subscriber.onError(UnRecoverableException(throwable))
                }
            }
        }
    }

    private fun disposeSubscriber(subscriber: SyncSubscriber<*>) {
        subscriber.dispose()
    }

    private fun releaseLatch(latch: CountDownLatch) {
        latch.countDown()
    }

    private class Subscription2(
        private val owner: SyncManager,
        private val subscriber: SyncSubscriber<*>
    ) : Subscription {
        private var cancelLatch: CountDownLatch? = null

        /**
         * Idempotent: the first call schedules the cancel, and later calls return the same latch.
         */
        @Synchronized
        override fun cancel(): CountDownLatch {
            if (cancelLatch == null) {
                cancelLatch = owner.cancelSubscribers(listOf(subscriber))
            }
            return cancelLatch!!
        }

        /**
         * True as soon as cancel has been called, even before the latch is released.
         */
        @Synchronized
        override fun isCancelled(): Boolean = cancelLatch != null
    }
}
