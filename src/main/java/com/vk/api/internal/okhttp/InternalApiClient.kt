/*
 * Builds OkHttp form-POST requests for ExtendedApiRequest with a timeout for each call.
 * buildRequest encodes the parameters with QueryStringGenerator, adds the optional headers, the
 * tag, the timeout, the call info, the URL and the cache control. executeWithTiming and
 * executeWithTimeout pass the built request to f and wrap q(response), response.r() and the
 * clientId from g into e_2.b_2. The d override puts MsgPackConvertingClient in place of the
 * parent's client of type c_2.
 */
package com.vk.api.internal.okhttp

import com.vk.api.external.ExternalApiClient
import com.vk.api.sdk.okhttp.c_2
import com.vk.api.sdk.okhttp.d_2
import com.vk.api.sdk.okhttp.e_2
import com.vk.api.sdk.okhttp.f_2
import com.vk.api.sdk.okhttp.g_2
import com.vk.api.sdk.utils.log.Logger
import com.vk.core.extensions.withCallInfo
import com.vk.core.extensions.withTimeout
import okhttp3.CacheControl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import query.QueryStringGenerator

class InternalApiClient(config: f_2) : ExternalApiClient(config) {
    /**
     * Returns the result, the server processing time in milliseconds and the request body length,
     * which is -1 when there is no body. If addTiming is set, the X-Get-Processing-Time marker
     * goes onto the builder.
     */
    fun executeWithTiming(apiRequest: ExtendedApiRequest, addTiming: Boolean, timeoutMs: Long): Triple<e_2.b_2, Long, Long> {
        val okRequest = buildRequest(apiRequest, timeoutMs)
            .also { builder -> if (addTiming) builder.a("X-Get-Processing-Time", "1") }
            .build()
        val clientId = g(apiRequest)
        val response = f(okRequest)
        val r = e_2.b_2(q(response), response.r(), clientId)
        return Triple(r, parseProcessingTime(response), okRequest.body?.contentLength() ?: -1L)
    }

    /**
     * The header is read as seconds and scaled to milliseconds: "0.25" gives 250 and "1.5" gives
     * 1500. A missing value or one that can't be parsed gives 0.
     */
    fun parseProcessingTime(response: Response): Long {
        try {
            return response.r().a("X-Request-Processing-Time")?.toFloat()?.let { (it * 1000).toLong() } ?: 0L
        } catch (e: NumberFormatException) {
            return 0L
        }
    }

    /**
     * g, b, h and c run on the request in this order before encoding. The host falls back to k()
     * when apiRequest.h() is null.
     */
    fun buildRequest(apiRequest: ExtendedApiRequest, timeout: Long): Request.Builder {
        val clientId = g(apiRequest)
        b(apiRequest.g(), clientId)
        val accessToken = h(apiRequest)
        val host = apiRequest.h() ?: k()
        c(apiRequest)
        val encodedBody = QueryStringGenerator.buildQuery(
            apiRequest.g(),
            apiRequest.b(),
            apiRequest.l(),
            clientId,
            accessToken,
            i().a(),
            apiRequest.m(),
            j().value.map { it.a() },
            apiRequest.d()
        )
        val requestBody = w(apiRequest, encodedBody)
        // The encoded parameters go out as a UTF-8 form-urlencoded body.
        val rb = RequestBody.a.a(requestBody, MediaType.e.b("application/x-www-form-urlencoded; charset=utf-8"))
        val builder = Request.Builder().j(rb).apply {
            // Each fake header is sent as "true" only when its flag is set, and is left out
            // otherwise.
            if (apiRequest.isFakePushToken) g("X-Fake-Push-Token", "true")
            if (apiRequest.isFakeSafetyNet) g("X-Fake-Safety-Net", "true")
            this@InternalApiClient.i().l()?.let {
                // An empty or all-whitespace screen name is sent as "unknown".
                val screen = it.invoke().takeIf { s -> !s.isBlank() } ?: "unknown"
                g("X-Screen", screen)
            }
            apiRequest.f().forEach { (name, value) -> g(name, value) }
            // The tag is stored under its own runtime class.
            apiRequest.c()?.let {
                tag(it.javaClass, it)
            }
        }

        return builder
            .withTimeout(timeout)
            .withCallInfo(apiRequest.i(), apiRequest.g())
            .r("https://${host}${apiRequest.j().c()}/${apiRequest.g()}")
            .cacheControl(CacheControl.o)
    }

    /**
     * The debug flag becomes enabled, and the keys come from ExternalApiClient.loggingKeys().
     */
    override fun d(debug: Boolean, logger: Logger, options: d_2): c_2 = MsgPackConvertingClient(
        enabled = debug,
        collection = ExternalApiClient.loggingKeys(),
        logger = logger,
        options = options,
    )

    fun executeWithTimeout(request: g_2, timeoutMs: Long): e_2.b_2 {
        // A request that isn't an ExtendedApiRequest goes to super.e, which gets no timeout.
        if(request !is ExtendedApiRequest) {
            return super.e(request)
        }

        val clientId = g(request)
        val okRequest = buildRequest(request, timeoutMs).build()
        val response = f(okRequest)
        val jsonResponse = q(response)
        return e_2.b_2(jsonResponse, response.r(), clientId)
    }
}
