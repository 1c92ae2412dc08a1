/*
 * Wraps an HTTP logging interceptor so it sees a copy of the response whose msgpack body is
 * presented as JSON. logResponse performs the real request, rebuilds a body from the source's
 * buffer, and hands the logging interceptor a ResponseChain that answers proceed with that
 * modified response. The caller still receives the original response object.
 */
package app.vk

import app.msgpack.MsgpackJsonSource
import com.vk.api.sdk.utils.log.Logger
import dc0.g_2
import java.util.concurrent.TimeUnit
import app.encoding.e_2
import app.encoding.l_2
import okhttp3.Call
import okhttp3.Connection
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Logs responses; `msgpack` bodies are handed to the logger converted to JSON.
 */
class ResponseLoggingClient(
    debug: Boolean, ignoredParams: MutableCollection<String>?, logger: Logger?, httpClient: com.vk.api.sdk.okhttp.e_2
) : com.vk.api.sdk.okhttp.d_2(debug, ignoredParams, logger, httpClient) {
    companion object;

    @Suppress("OverridingDeprecatedMember")
    override fun m(chain: Interceptor.Chain, log: Interceptor): Response = logResponse(chain, log)

    fun logResponse(chain: Interceptor.Chain, log: Interceptor): Response {
        val response = chain.proceed(chain.request())
        val bodyJson = response.body()
        // A response with no body counts as length 0.
        var len = bodyJson?.contentLength() ?: 0L
        var responseBody: g_2?
        val bodyBuffer : e_2? = bodyJson?.source()
        var contentType: String?
        when {
            // Lengths from 0 to 4096 are passed to j on the source. Anything else, including the
            // -1 reported for an unknown length, is recorded as -1. For example, 5000 becomes -1.
            len in 0L..4096L -> {
                bodyBuffer?.let {
                    it.j(len)
                }
            }
            else -> {
                len = -1L
            }
        }
        val buf = bodyBuffer?.f()?.clone()
        contentType = response.G().a("Content-Type")
        // The header is matched case-insensitively. When it names msgpack, the logged body is
        // declared as application/json with length -1 and is produced by MsgpackJsonSource.
        // Otherwise the original media type and length are kept.
        val replaceByMZip = contentType != null && contentType.contains("application/x-msgpack", true)
        // buf is null whenever the response has no body, so the let block never runs in that case
        // and the `!!` below is not reached.
        responseBody = buf?.let {
            g_2(
                if (replaceByMZip) "application/json" else bodyJson!!.q().toString(),
                if (replaceByMZip) -1L else len,
                if (replaceByMZip) l_2.d(MsgpackJsonSource(it)) else it
            )
        }
        val modifiedResponse = response.newBuilder().body(responseBody).build()

        // Only the logging interceptor sees the modified response. Returning the untouched
        // response keeps the caller independent of what was logged.
        log.intercept(ResponseChain(modifiedResponse, chain))
        return response
    }

    /**
     * Delegates to [chain] but answers every proceed call with [response].
     */
    class ResponseChain(private val response: Response, private val chain: Interceptor.Chain) : Interceptor.Chain {
        override fun a(): Int = chain.a()

        /**
         * The request argument is ignored. Every proceed call returns the same prepared response,
         * so logging triggers no further network call.
         */
        override fun proceed(request: Request): Response = response

        override fun request(): Request = chain.request()

        override fun call(): Call = chain.call()

        override fun connection(): Connection? = chain.connection()

        override fun e(i: Int, unit: TimeUnit): Interceptor.Chain = chain.e(i, unit)

        override fun f(): Int = chain.f()
    }
}
