/*
 * Runs an API call as a suspending function on the tracker's background scheduler, turned into a
 * coroutine dispatcher, and reports it to the tracker's start, success and error callbacks. The
 * setters forward to the base request's apply methods and return the same instance, so calls can
 * be chained before execute. An optional mapper can turn an API error into a normal result. I/O
 * failures are logged and rethrown as a VKApiExecutionException that keeps the IOException as its
 * cause.
 */
package com.vk.api.request.coroutine

import com.vk.api.request.core.ApiConfig
import com.vk.api.request.core.ApiRequest
import com.vk.api.request.core.ApiStrings
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.log.L
import kotlinx.coroutines.rx3.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.IOException

open class CoroutineApiRequest<T>(method: String) : ApiRequest<T>(method) {

    /**
     * Logging happens on the caller's context before the dispatcher switch; everything inside
     * withContext, including onRequestStart, runs on the background dispatcher.
     */
    suspend fun execute(apiErrorToResponse: ((VKApiExecutionException) -> T)? = null): T {
        logRequest(method, params)
        return withContext(ApiConfig.tracker.background.asCoroutineDispatcher()) {
            ApiConfig.tracker.onRequestStart(this@CoroutineApiRequest)
            try {
                val res: T = try {
                    prepare()
                    call(ApiConfig.io())
                } catch (ex: VKApiExecutionException) {
                    // If the mapper is absent or returns null, the original exception is rethrown;
                    // a non-null mapped value becomes the result and is then reported as a
                    // success.
                    val errorResp = apiErrorToResponse?.invoke(ex)
                    errorResp ?: throw ex
                } catch (tr: IOException) {
                    L.logException(tr)
                    // Network failures reach callers as VKApiExecutionException with code -1 and
                    // the localized network error text; exceptions of other types thrown by
                    // prepare or call pass through unchanged.
                    throw VKApiExecutionException(
                        -1,
                        method,
                        true,
                        ApiConfig.tracker.context.getString(ApiStrings.networkError),
                        cause = tr
                    )
                }
                ApiConfig.tracker.onRequestSuccess(this@CoroutineApiRequest, res)
                res
            } catch (ex: Throwable) {
                // This catches the wrapped network error, an unmapped API error and anything else,
                // so onRequestError sees every failure before it is rethrown, and onRequestSuccess
                // is skipped.
                ApiConfig.tracker.onRequestError(this@CoroutineApiRequest, ex)
                throw ex
            }
        }
    }

    fun addParam(key: String, value: String?): CoroutineApiRequest<T> {
        return apply {
            putKey(key)
            putValue(value)
        }
    }

    fun setRetryCount(retryCount: Int): CoroutineApiRequest<T> {
        applyRetryCount(retryCount)
        return this
    }

    fun setCancelable(cancelable: Boolean): CoroutineApiRequest<T> {
        applyCancelable(cancelable)
        return this
    }

    open fun setHost(host: String?): CoroutineApiRequest<T> {
        applyHost(host)
        return this
    }

    /**
     * Sends the request without answering it from the cache.
     */
    fun ignoreCache(): CoroutineApiRequest<T> {
        applyCache(false)
        return this
    }

    fun setSkipAuth(skipAuth: Boolean): CoroutineApiRequest<T> {
        applySkipAuth(skipAuth)
        return this
    }

    /**
     * Has the same effect as setRetryCount.
     */
    fun withRetryCount(retryCount: Int): CoroutineApiRequest<T> {
        applyRetryCount(retryCount)
        return this
    }
}
