/*
 * Sits in the parent's interceptor path and gives the wrapped interceptor a copy of each response
 * whose body is built from a cloned buffer. A msgpack payload is turned into a JSON stream on the
 * way. The copy reaches the interceptor through FixedResponseChain. The interceptor's result is
 * dropped, and the caller receives the untouched network response.
 */
package com.vk.api.internal.okhttp

import com.vk.api.sdk.okhttp.c_2
import com.vk.api.sdk.okhttp.d_2
import com.vk.api.sdk.utils.log.Logger
import ia0.g_2
import msgpack.MsgPackToJsonSource
import okhttp3.Call
import okhttp3.Connection
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import pa0.k_2
import java.io.IOException
import java.util.concurrent.TimeUnit

class MsgPackConvertingClient(
    enabled: Boolean,
    collection: Collection<String>,
    logger: Logger,
    options: d_2
) : c_2(enabled, collection, logger, options) {
    /**
     * Every call of m goes through convertResponse.
     */
    override fun m(chain: Interceptor.Chain, interceptor: Interceptor): Response {
        return convertResponse(chain, interceptor)
    }

    @Throws(IOException::class)
    fun convertResponse(chain: Interceptor.Chain, interceptor: Interceptor): Response {
        val source = chain.proceed(chain.request())
        val body = source.body
        // A length of 0 to 4096 is passed to source.f. Any other length, such as 10000 or the
        // unknown value -1, sets cacheSize to -1.
        var cacheSize = body?.contentLength() ?: 0L
        var buff: Buffer? = null
        body?.source()?.let { source ->
            if (cacheSize in 0..4096) {
                source.f(cacheSize)
            } else {
                cacheSize = -1
            }
            // The clone is a separate copy, so reading it leaves the original body's buffer alone.
            buff = source.i().clone()
        }

        // Оборачиваем байты в кастомное тело
        val contentType = source.r().a("Content-Type")
        // The match ignores case, so "Application/X-MsgPack" also counts.
        val isMsgPack = contentType != null && contentType.contains("application/x-msgpack", true)

        // A msgpack body is relabeled application/json with length -1, because the converted size
        // isn't known. Other bodies keep their type and cacheSize. With no body, buff is null and
        // the copy has no body.
        val response = source.newBuilder()
            .body(
                buff?.let { source ->
                    g_2(
                        if (isMsgPack) "application/json" else body?.g().toString(),
                        if (isMsgPack) -1L else cacheSize,
                        if (isMsgPack) k_2.b(MsgPackToJsonSource(source)) else source
                    )
                }
            ).build()

        // The interceptor's return value is ignored, and the original response is returned without
        // conversion.
        interceptor.intercept(FixedResponseChain(response, chain))
        return source
    }

    /**
     * proceed ignores its request and always returns the fixed response; every other member hands
     * off to the wrapped chain.
     */
    class FixedResponseChain(
        val response: Response,
        val chain : Interceptor.Chain
    ) : Interceptor.Chain {
        override fun proceed(request: Request): Response = response

        override fun call(): Call = chain.call()

        override fun connection(): Connection? = chain.connection()

        override fun d(timeout: Int, unit: TimeUnit): Interceptor.Chain = chain.d(timeout, unit)

        override fun e(): Int = chain.e()

        override fun request(): Request = chain.request()

        override fun a(): Int = chain.a()
    }
}
