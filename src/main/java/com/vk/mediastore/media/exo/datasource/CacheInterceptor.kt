/*
 * Slows response downloads by routing every body read through one shared okio Throttler. intercept
 * lets the chain fetch the response, then swaps in a CachedResponseBody that reports length and
 * type from the original headers and streams data from the throttled, buffered source.
 */
package com.vk.mediastore.media.exo.datasource

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Throttler
import okio.buffer

class CacheInterceptor(
    cacheSize: Long,
) : Interceptor {
    val ehCache =
        Throttler()
            .apply {
                bytesPerSecond(cacheSize, cacheSize)
            }

    companion object CacheInterceptorCompanion {
        /**
         * Built on the first getInstance call at 4000 bytes per second, which is 32,000 bits per
         * second, and shared by every response it wraps.
         */
        private val INSTANCE = lazy { CacheInterceptor(4 * 1000L) }

        fun getInstance(): CacheInterceptor = INSTANCE.value
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val charts = chain.proceed(chain.request())

        return charts
            .newBuilder()
            .body(CachedResponseBody(charts, this))
            .build()
    }

    private class CachedResponseBody(
        private val response: Response,
        private val cacheInterceptor: CacheInterceptor,
    ) : ResponseBody() {
        /**
         * Falls back to -1, meaning unknown length, when the header is absent.
         */
        override fun contentLength() = response.header("Content-Length")?.toLong() ?: -1L

        override fun contentType() = response.header("Content-Type")?.toMediaTypeOrNull()

        override fun source() = cacheInterceptor.ehCache.source(response.body!!.source()).buffer()
    }
}
