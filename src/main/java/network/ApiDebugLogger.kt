/*
 * Turns network and API error events into Throwables passed to logError, and drops all other
 * events.
 */
package network

import com.vk.api.internal.ApiEventSink

internal class ApiDebugLogger : ApiEventSink {
    override fun onNetworkError(method: String, host: String) = logError(
        method,
        Throwable("NetworkError: host=$host"),
    )

    override fun onRequestDuration(durationMs: Long) = Unit

    /**
     * With attempt 2 of 3 on host h, the message reads ApiError: host=h, times=2 / 3.
     */
    override fun onApiError(method: String, attempt: Long, maxAttempts: Long, host: String) = logError(
        method,
        Throwable("ApiError: host=$host, times=$attempt / $maxAttempts"),
    )

    override fun onReset() = Unit

    override fun onError(method: String, e: Throwable) = Unit

    /**
     * Only durationMs is forwarded; the method, start time, size and host are dropped.
     */
    override fun onRequestFinished(method: String, startMs: Long, durationMs: Long, size: Long, host: String) {
        onRequestDuration(durationMs)
    }

    // Errors are not reported anywhere for now.
    fun logError(method: String, e: Throwable) = Unit
}
