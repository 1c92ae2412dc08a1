/*
 * Times each request through the chain and reports it to the listener as a PlayerInfo, exactly
 * once. That happens after a response arrives, or when proceed throws an IOException, which is
 * then rethrown so the caller still sees the failure; other exceptions pass through unreported.
 */
package com.vk.net.stat

import com.vk.net.stat.metric.NetStatSource
import java.io.IOException
import metrics.PlayerInfo
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Lets a [NetStatListener] hear the requests of an OkHttp client: each request that gets an
 * answer or fails is reported to the listener as a [PlayerInfo].
 */
class NetStatListenerAdapter(
    private val listener: NetStatListener,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Wall-clock start, kept as timeStartMs. totalTime is measured from it when the PlayerInfo
        // is built, so it ends when proceed returns, not when the body is read.
        val startMs = System.currentTimeMillis()
        val response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            listener.onRequestFinished(toPlayerInfo(request, null, startMs, e))
            throw e
        }
        listener.onRequestFinished(toPlayerInfo(request, response, startMs, null))
        return response
    }

    /**
     * Fields this interceptor cannot see stay null, false or zero. Without a response, code is -1.
     * streamSize is -1 either without a response or when the body length is unknown. A failed
     * request has errorCount 1.
     */
    private fun toPlayerInfo(request: Request, response: Response?, startMs: Long, error: IOException?): PlayerInfo =
        PlayerInfo(
            url = request.url.toString(),
            host = request.url.host,
            code = response?.code ?: -1,
            streamSize = response?.body?.contentLength() ?: -1L,
            mediaSize = null,
            immediatelyInMem = false,
            protocol = response?.protocol,
            attempt = 0,
            source = NetStatSource.OKHTTP,
            processedBy = null,
            initiator = null,
            timeStartMs = startMs,
            totalTime = System.currentTimeMillis() - startMs,
            isCached = response?.cacheResponse != null,
            isRedirected = response?.priorResponse != null,
            dnsTime = null,
            totalMemBlocks = null,
            memoryManagerErrorCode = null,
            serverAddress = null,
            isRefreshed = false,
            requestMethod = request.method,
            errorMessage = error?.message,
            errorCount = if (error != null) 1 else 0,
            group = null,
            isRetry = false,
            cacheKey = null,
            timeInterval = null,
        )
}
