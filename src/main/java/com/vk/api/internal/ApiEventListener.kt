/*
 * Callbacks for the life of an API call: request, retries, response with timings and body,
 * completion with timings and retry count, errors and cancellation.
 */
package com.vk.api.internal

interface ApiEventListener {
    fun onRequest(tag: String, method: String)
    fun onRetry(retryCount: Long)
    fun onComplete(tag: String, requestTime: Long, responseTime: Long, retryCount: Long, method: String)
    fun onResponse(method: String, requestTime: Long, responseTime: Long, response: String)
    fun onError(method: String, error: Throwable)
    fun onCancel()
}
