/*
 * Serves sessions from a thread-safe list and makes callers wait on a one-shot latch until that
 * latch opens. Callers get the internal list itself, not a copy.
 */
package app.keystore

import app.errors2.ErrorMessages
import app.params.ParamsListener
import app.session.Session
import com.vk.log.L
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor

class WarmUpSessionProvider(
    private val ioExecutor: () -> Executor,
    private val callbackExecutor: () -> Executor,
    private val sessionStore: StorageHolder,
    private val storage: StorageConfig,
    private val cipher: AliasCipher,
    private val aliasStore: AliasStore,
    private val analytics: ParamsListener
) : SessionProvider {

    private val sessions = CopyOnWriteArrayList<Session>()
    private val warmUpLatch = CountDownLatch(1)

    override fun getSessions(): List<Session> {
        // Fast path: once the latch has reached zero, return without blocking.
        if (warmUpLatch.count == 0.toLong()) {
            return sessions
        }
        try {
            warmUpLatch.await()
        } catch (e: Throwable) {
            L.i(e)
            analytics.onParams(
                mapOf(
                    "action" to "warm_up_sessions",
                    "stacktrace" to ErrorMessages.toTruncatedMessage(e)
                )
            )
        }
        return sessions
    }
}
