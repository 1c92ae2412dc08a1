/*
 * Keeps a disk-stored queue of API requests and replays them oldest first while the installed
 * SendCondition allows. persistRequest appends on a single-thread executor. runPersisted is
 * reached through scheduleFlush or a delayed retry after network status events; it starts at most
 * once per 10 seconds and submits processQueue to that executor. processQueue sends the head and
 * drops it when sendRequest returns true, then resubmits itself; it stops at the first false, an
 * empty queue or a refused condition. Every read-modify-write of the stored list runs on that one
 * executor thread.
 */
package app.persist

import android.os.SystemClock
import com.vk.api.base.ApiRequest
import com.vk.api.base.persistent.PersistentRequest
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.common.serialize.StickerDiskStorage
import com.vk.core.concurrent.ThreadPools
import com.vk.core.extensions.blockingGetOrNull
import com.vk.core.extensions.runDelayed
import com.vk.core.utils.newtork.NetworkInfo2
import com.vk.log.L
import com.vk.metrics.eventtracking.EventTracking
import com.vk.superapp.core.utils.runOnBackground
import java.io.IOException
import java.util.LinkedHashSet
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.json.JSONObject

object PersistentApi {

    private const val QUEUE_STICKER = "persistent_request_queue"

    /**
     * Until setCondition replaces it, canSend is false, so processQueue never sends anything.
     */
    private var condition: SendCondition = SendCondition.noop

    /**
     * Elapsed-realtime millis of the last accepted runPersisted; 0 lets the first call run once
     * the device has been up for 10 seconds.
     */
    private var lastRunTime: Long = 0

    /**
     * One thread means addToQueue and removeFirst never interleave their read-then-write of the
     * stored list.
     */
    private val executor by lazy { ThreadPools.instance.getSingleThreadScheduledPool() }
    private val lock = Any()

    /**
     * The lambda at the end of the chain calls scheduleRetry on each network status event.
     */
    fun setCondition(condition: SendCondition) {
        this.condition = condition
        NetworkInfo2.instance
            .observeStatus()
            .u0(AndroidSchedulers.e())
            .Q0 {
                scheduleRetry()
            }
    }

    private fun log(string: String) {
        // Debug output is switched off.
    }

    private fun logError(string: String, t: Throwable?) {
        L.error("PersistentApi", string, t)
    }

    /**
     * A LinkedHashSet drops a request equal to one already stored and keeps insertion order: [A,
     * B] plus A stays [A, B], and plus C gives [A, B, C]. A null read starts an empty queue.
     */
    private fun addToQueue(persistentRequest: PersistentRequest) {
        val persisted: List<PersistentRequest?>? = StickerDiskStorage.read<List<PersistentRequest>>(QUEUE_STICKER).blockingGetOrNull()

        val hashSet = persisted?.let { LinkedHashSet(it) } ?: LinkedHashSet()

        hashSet.add(persistentRequest)

        StickerDiskStorage.write(QUEUE_STICKER, hashSet.toList())

        log("Request persisted $persistentRequest")
    }

    fun persistRequest(request: ApiRequest<*>) {
        log("Persist request ${request.getMethodName()}")

        // toPersistentRequest also runs on the executor, so the caller returns at once.
        executor.submit {
            addToQueue(request.toPersistentRequest())
        }
    }

    /**
     * Reads without removing; null when nothing is stored or the list is empty.
     */
    private fun peekRequest(): PersistentRequest? = StickerDiskStorage.read<List<PersistentRequest>>(QUEUE_STICKER).blockingGetOrNull()?.getOrNull(0)

    // Removes and returns the first element in insertion order.
    private fun <T> LinkedHashSet<T>.pollFirst(): T? {
        val iterator = iterator()
        if (!iterator.hasNext()) {
            return null
        }
        val first = iterator.next()
        iterator.remove()
        return first
    }

    /**
     * The head is still the request just sent, because additions only append and run on the same
     * thread. A null or empty read writes nothing.
     */
    private fun removeFirst() {
        val persisted: List<PersistentRequest?>? = StickerDiskStorage.read<List<PersistentRequest>>(QUEUE_STICKER).blockingGetOrNull()

        val hashSet = persisted?.let { LinkedHashSet(it) }

        if (!hashSet.isNullOrEmpty()) {
            val request = hashSet.pollFirst()
            StickerDiskStorage.write(QUEUE_STICKER, hashSet.toList())
            log("Request removed $request")
        }
    }

    fun runPersisted() {
        log("Persisted requests run")

        // With lastRunTime 100000, a call at 105000 (5000 ms elapsed) is dropped and one at 110000
        // runs.
        if (SystemClock.elapsedRealtime() - lastRunTime < 10 * 1000) {
            log("Do nothing, run threshold. ${SystemClock.elapsedRealtime() - lastRunTime}ms elapsed")
            return
        }

        // Stamped before submitting, so calls during a long drain within 10 s are also dropped.
        lastRunTime = SystemClock.elapsedRealtime()

        executor.submit {
            processQueue()
        }
    }

    private fun scheduleRetry() {
        lock.runDelayed(10 * 1000L) {
            runPersisted()
        }
    }

    fun scheduleFlush() {
        runOnBackground {
            runPersisted()
        }
    }

    private fun processQueue() {
        val request = peekRequest()
        log("Got $request from queue")
        // A false canSend leaves the queue untouched; only a later runPersisted looks at it again.
        if (request != null && condition.canSend()) {
            val sentSuccess = sendRequest(request)
            if (sentSuccess) {
                removeFirst()
                // Blocks the executor 3 s between sends; resubmitting rather than looping lets
                // tasks queued meanwhile, such as addToQueue, run in between.
                Thread.sleep(3000)
                executor.submit {
                    processQueue()
                }
            }
        }
    }

    /**
     * Returns true when the request should leave the queue; false keeps it at the head and halts
     * the drain.
     */
    private fun sendRequest(persistentRequest: PersistentRequest): Boolean {
        val request = persistentRequest.getRequest()

        return try {
            val result = request.awaitResult()

            // A non-JSONObject result falls into the Throwable branch below and yields false.
            if (result !is JSONObject) {
                throw IOException()
            }

            log("Request ${request.getMethodName()} finished: $result")

            // A throwing callback is logged and tracked but still counts as success.
            persistentRequest.getCallback()?.let { callback ->
                try {
                    callback(null, result)
                    log("Callback ($callback) call success")
                } catch (t: Throwable) {
                    logError("Callback ($callback) call fail", t)
                    EventTracking.logException(t)
                }
            } ?: log("No callback to call")
            true
        } catch (e: VKApiExecutionException) {
            val code = e.code
            // Code 15 gives true, so the request is removed and the next one is sent. Codes 1, 6
            // and 10, zero and negatives give false, which keeps it queued.
            val shouldRetry =
                code != 1 && code != 6 && code != 10 && code > 0
            log("Request ${request.getMethodName()} failed with code $code. Continue?: $shouldRetry")
            shouldRetry
        } catch (t: Throwable) {
            log("Request ${request.getMethodName()} failed")
            false
        }
    }

    interface SendCondition {
        fun canSend(): Boolean

        companion object {
            val noop: SendCondition = object : SendCondition {
                override fun canSend(): Boolean = false
            }
        }
    }
}
