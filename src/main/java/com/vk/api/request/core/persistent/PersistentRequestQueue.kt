/*
 * Keeps a queue of API requests on disk under the "persistent_request_queue" key and replays them
 * in order. persist serializes a request on the executor and appends it. Network events and
 * scheduleRunNow call runPersistedRequests, which starts processQueue at most once per 10 seconds.
 * processQueue sends the head request through the subclass's sendRequest and removes it on
 * success. It then waits 3 seconds and resubmits itself until the queue is empty, the connection
 * is down or a send fails.
 */
package com.vk.api.request.core.persistent

import android.os.SystemClock
import com.vk.api.request.core.ApiRequest
import com.vk.common.serialize.SerializeHelper
import com.vk.core.concurrent.ExecutorPools
import com.vk.core.extensions.debounce
import com.vk.core.extensions.valueOrNull
import com.vk.core.util.MainThreadHandler
import com.vk.core.utils.newtork.NetworkStateHolder
import com.vk.log.L
import com.vk.metrics.eventtracking.EventTracker
import me0.b_2
import java.util.LinkedHashSet
import java.util.concurrent.ScheduledExecutorService

abstract class PersistentRequestQueue() {
    /**
     * Holds the SystemClock.elapsedRealtime value of the last accepted run and is used by the
     * 10-second threshold.
     */
    var lastRunTime = 0L
    companion object

    fun peekRequest(): PersistentRequest? {
        return SerializeHelper.readValue<List<PersistentRequest>>("persistent_request_queue").valueOrNull()
                ?.takeIf { it.isNotEmpty() }
                ?.get(0)
    }

    val executor: ScheduledExecutorService by lazy { ExecutorPools.scheduledExecutor() }
    /**
     * By default this reports no connection, so processQueue sends nothing until
     * attachConnectionChecker replaces it.
     */
    var connectionChecker: ConnectionChecker = ConnectionChecker.ConnectionCheckers.offlineChecker
    val lock: Any = Any()

    interface ConnectionChecker {
        fun isConnected(): Boolean

        companion object ConnectionCheckers {
            val offlineChecker = object : ConnectionChecker {
                override fun isConnected(): Boolean {
                    return false
                }
            }
        }
    }

    /**
     * Every network state event schedules a run through scheduleRun.
     */
    fun attachConnectionChecker(connectionChecker: ConnectionChecker) {
        this.connectionChecker = connectionChecker
        NetworkStateHolder.observeNetworkEvents()
                .q0(b_2.e())
                .O0 {
                    scheduleRun()
                }
    }

    // Logging is disabled.
    fun log(s: String) {}

    fun logError(s: String, t: Throwable) {
        L.logTagged("PersistentApi", s, t)
        EventTracker.reportError(t)
    }

    /**
     * The LinkedHashSet keeps the stored order and drops a request equal to one already queued. An
     * unreadable store starts a new queue.
     */
    fun addToQueue(request: PersistentRequest) {
        val persistedRequests = SerializeHelper.readValue<List<PersistentRequest>>("persistent_request_queue").valueOrNull()
                ?.let { LinkedHashSet(it) }
                ?: LinkedHashSet()

        persistedRequests.add(request)
        SerializeHelper.writeValue("persistent_request_queue", persistedRequests.toList())

        log("Request persisted $request")
    }

    fun persist(request: ApiRequest<*>) {
        log("Persist request ${request.methodName()}")
        executor.submit { addToQueue(request.toPersistentRequest()) }
    }

    /**
     * Removes and returns the first element in insertion order, or returns null when the set is
     * empty.
     */
    fun <T> LinkedHashSet<out T>.pollFirst(): T? {
        val iterator = iterator()
        if (!iterator.hasNext())
            return null

        val result = iterator.next()
        iterator.remove()
        return result
    }

    /**
     * Re-reads the store rather than trusting the peeked value. If the stored list cannot be read,
     * nothing is written.
     */
    fun removeFirstRequest() {
        SerializeHelper.readValue<List<PersistentRequest>>("persistent_request_queue").valueOrNull()
                ?.let { LinkedHashSet(it) }
                ?.also {
                    val request = it.pollFirst()
                    SerializeHelper.writeValue("persistent_request_queue", it.toList())

                    log("Request removed $request")
                }
    }

    fun runPersistedRequests() {
        log("Persisted requests run")
        // For example, a call 4000 ms after the last accepted run returns here. A call 12000 ms
        // after it proceeds and resets lastRunTime.
        if (SystemClock.elapsedRealtime() - lastRunTime < 10000L) {
            log("Do nothing, run threshold. ${SystemClock.elapsedRealtime() - lastRunTime}ms elapsed")
            return
        }
        lastRunTime = SystemClock.elapsedRealtime()
        executor.submit { processQueue() }
    }

    /**
     * Passes runPersistedRequests to the debounce extension with a 10000 ms window, using lock as
     * the key.
     */
    fun scheduleRun() = lock.debounce(10000L) { runPersistedRequests() }

    /**
     * This runs on the main thread with no delay but is still subject to the 10-second threshold.
     */
    fun scheduleRunNow() = MainThreadHandler.postDelayed({ runPersistedRequests() }, 0)

    /**
     * The request is dropped from the queue only when this returns true.
     */
    abstract fun sendRequest(request: PersistentRequest): Boolean

    /**
     * A failed send or a missing connection leaves the request at the head for a later run.
     */
    fun processQueue() {
        peekRequest().also { log("Got $it from queue") }
                ?.takeIf { connectionChecker.isConnected() && sendRequest(it) }
                ?.also { removeFirstRequest() }
                ?.apply {
                    // This sleep blocks the executor thread for 3 seconds before the next request
                    // is attempted.
                    Thread.sleep(3000)
                    executor.submit { processQueue() }
                }
    }
}
