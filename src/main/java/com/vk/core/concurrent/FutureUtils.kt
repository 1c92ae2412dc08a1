/*
 * Blocks on a Future, with an optional timeout in milliseconds, and rethrows the task's failure
 * without the ExecutionException wrapper.
 */
package com.vk.core.concurrent

import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

object FutureUtils {

    @JvmStatic
    @Throws(InterruptedException::class)
    fun <V> awaitWithTimeout(future: Future<V>, timeoutMs: Long = 0L): V {
        try {
            // A timeout of zero or less waits indefinitely. A positive timeout may end in a
            // TimeoutException, which propagates unchanged.
            return if (timeoutMs <= 0) {
                future.get()
            } else {
                future.get(timeoutMs, TimeUnit.MILLISECONDS)
            }
        } catch (ex: InterruptedException) {
            // Cancels the future with interruption before rethrowing, which asks the task to stop
            // once the waiter gives up.
            future.cancel(true)
            throw ex
        } catch (e: ExecutionException) {
            val cause = e.cause
            // An Exception or Error cause is rethrown directly; any other cause, including null,
            // is wrapped in a RuntimeException.
            if (cause is Exception || cause is Error) {
                throw cause
            }
            throw RuntimeException(cause)
        }
    }
}
