/*
 * Listens to API request events: request and response callbacks wrap the method, host and timing
 * into a Throwable and pass it to logError, while onComplete hands its backoff time to onRetry.
 */
package app.api

import com.vk.api.internal.ApiEventListener

class ApiErrorLogger : ApiEventListener {

    override fun onRequest(method: String, host: String) {
        logError(method, Throwable("NetworkError: host=$host"))
    }

    override fun onError(method: String, throwable: Throwable) {
    }

    override fun onResponse(param: String, time: Long, responseSize: Long, host: String) {
        logError(param, Throwable("ApiError: host=$host, times=$time / $responseSize"))
    }

    override fun onComplete(param: String, time: Long, backoffTime: Long, responseSize: Long, host: String) {
        onRetry(backoffTime)
    }

    override fun onRetry(backoffTime: Long) {
    }

    override fun onCancel() {}

    fun logError(method: String, exception: Throwable) {
    }
}
