/*
 * Executes a request and reports its outcome to the binder's event sink, and also sends an
 * analytics event for anonymous-token errors. Compressed requests with a sink go through
 * executeTracked and log timing, network failures and API errors separately. Other requests use
 * executeWithTimeout or the plain executor and report only duration or flush. Both paths finish
 * with logError, passing null on success and the recorded exception otherwise.
 */
package com.vk.api.internal.chain

import android.os.SystemClock
import anonymoustoken.AnonymousTokenHolder
import com.vk.api.external.ExternalMethodCall
import com.vk.api.internal.ScopeItemBinder
import com.vk.api.sdk.exceptions.VKApiException
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.api.sdk.exceptions.VKInternalServerErrorException
import com.vk.api.sdk.exceptions.VKLargeEntityException
import com.vk.api.sdk.exceptions.VKLocalIOException
import com.vk.api.sdk.o
import com.vk.api.sdk.okhttp.f_2
import com.vk.api.sdk.okhttp.h_2
import com.vk.metrics.eventtracking.Event
import com.vk.metrics.eventtracking.EventTracking
import java.io.IOException
import app.vk.RequestConfig
import requests.TrackingExecutor

class TrackedApiCall<T> (
    api: ScopeItemBinder,
    client: f_2,
    builder: h_2.a_2,
    method: String,
    internalCaller: String,
    parser: o<T>,
    private val timeout: Long
) : ExternalMethodCall<T>(api, client, builder, method, internalCaller, parser) {

    @Throws(
        VKApiException::class,
        VKInternalServerErrorException::class,
        VKLargeEntityException::class,
        IOException::class,
        InterruptedException::class
    )
    override fun executeWithMetrics(request: h_2): T {
        val isCompressed = (request as RequestConfig).isCompressed()
        // May be null: the compressed path below needs it, and the other path only uses safe
        // calls.
        val logger = (manager() as ScopeItemBinder).apiEventSink()
        val start = SystemClock.elapsedRealtime()
        var error: Exception? = null
        if (isCompressed && logger != null) {
            val executorInfo = executor().m()
            var duration = 0L
            // Stays null if executeTracked throws, so the API-error handler logs the request only
            // after a completed exchange; since duration is set right after, it then holds the
            // measured time.
            var result: Triple<f_2.b_2, Long, Long>? = null
            val response = try {
                try {
                    result = (executor() as TrackingExecutor).executeTracked(request, isCompressed, timeout)
                    duration = SystemClock.elapsedRealtime() - start
                    val parsed = parseResponse(result.first, request.f(), request.codes)
                    // The Triple's second value goes to logTiming and logRequest, the third only
                    // to logTiming; duration is taken before parsing.
                    logger.logTiming(request.f(), result.second, duration, result.third, executorInfo)
                    parsed
                } catch (e: VKLocalIOException) {
                    error = e
                    throw e
                } catch (e: IOException) {
                    error = e
                    logger.logEvent(request.f(), executorInfo)
                    throw e
                } catch (e: VKApiExecutionException) {
                    error = e
                    if (result != null) {
                        logger.logRequest(request.f(), result.second, duration, executorInfo)
                    }
                    throw e
                }
            } catch (e: Throwable) {
                logger.logError(request.f(), error)
                throw e
            }
            logger.logError(request.f(), null)
            return response
        }
        val currentExecutor = executor()
        val trackingExecutor = if (currentExecutor is TrackingExecutor) {
            currentExecutor
        } else {
            null
        }
        // A null result from executeWithTimeout, or a non-tracking executor, falls back to
        // executor().f.
        val response = trackingExecutor?.executeWithTimeout(request, timeout) ?: executor().f(request)
        // Execution errors from the line above are outside this try, so on this path only parsing
        // failures reach logError.
        val parsed = try {
            try {
                val result = parseResponse(response, request.f(), request.codes)
                // Unlike the compressed path, this duration includes parsing.
                logger?.reportDuration(SystemClock.elapsedRealtime() - start)
                result
            } catch (e: VKLocalIOException) {
                error = e
                throw e
            } catch (e: IOException) {
                error = e
                logger?.flush()
                throw e
            }
        } catch (e: Throwable) {
            logger?.logError(request.f(), error)
            throw e
        }
        logger?.logError(request.f(), null)
        return parsed
    }

    override fun trackAnonymousTokenError(errorListener: AnonymousTokenHolder?, callBuilder: h_2.a_2) {
        // A null holder yields false for is_anonymous_token_used and true for the null-or-empty
        // flag, because isNullOrEmpty then runs on the null from the safe call.
        val event = Event
            .builder()
            .setName("error_client_secret_instead_of_anonymous")
            .addParam(
                "device_id", manager().l().p()
            ).addParam(
                "is_anonymous_token_used", errorListener?.isTokenUsed() ?: false
            ).addParam(
                "is_anonymous_token_null_or_empty", errorListener?.currentToken().isNullOrEmpty()
            ).addValue("version", callBuilder.t())
            .addValue("method", callBuilder.p())
            .addTracker(FIREBASE_TRACKER)
            .forced()
            .build()
        EventTracking.trackEvent(event)
    }

    companion object {
        private const val FIREBASE_TRACKER = "FirebaseTracker"
    }
}
