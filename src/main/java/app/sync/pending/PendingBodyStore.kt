/*
 * Passes a pair of strings from one thread to another thread waiting on the same request id, with
 * both maps guarded by one ReentrantLock. An id must be registered with addAwaitRequest before
 * awaitResponse will wait for it. interceptAsyncRequest stores the pair and signals, while
 * evaluateScript discards both the pair and the condition. The requestId field is separate:
 * sendDeviceInfo sets it and getAppId returns it.
 */
package app.sync.pending

import com.vk.superapp.core.utils.AppLogger2
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import webapp.WebAppHandler

internal class PendingBodyStore: WebAppHandler {
    private val conditions = HashMap<String, Condition>()
    private val bodies = HashMap<String, Pair<String, String>>()
    private val lock = ReentrantLock()
    private var requestId = ""

    override fun addAwaitRequest(queueName: String) {
        lock.withLock {
            conditions[queueName] = lock.newCondition()
        }
    }

    override fun getAppId(): String {
        return requestId
    }

    override fun evaluateScript(requestId: String) {
        lock.withLock {
            bodies.remove(requestId)
            conditions.remove(requestId)?.signal()
        }
    }

    @Throws(InterruptedException::class)
    override fun awaitResponse(requestId: String): Pair<String, String>? {
        lock.withLock {
            // Without a prior addAwaitRequest for this id, the method returns null at once.
            val condition = conditions[requestId] ?: return null
            try {
                var waitCount = 0
                while (!bodies.containsKey(requestId)) {
                    // The loop allows at most ten waits of 300 ms, about 3 s in all. An early
                    // wakeup also counts as one wait.
                    if (waitCount >= 10) {
                        AppLogger2.logWarning("Missed body for - $requestId")
                        break
                    }
                    condition.await(300L, TimeUnit.MILLISECONDS)
                    waitCount++
                }
                return bodies[requestId]
            } finally {
                condition.signal()
            }
        }
    }

    override fun interceptAsyncRequest(requestId: String, first: String, second: String) {
        lock.withLock {
            bodies[requestId] = first to second
            conditions[requestId]?.signal()
        }
    }

    override fun sendDeviceInfo(deviceId: String) {
        setRequestId(deviceId)
    }

    fun setRequestId(requestId: String) {
        this.requestId = requestId
    }

    companion object
}
