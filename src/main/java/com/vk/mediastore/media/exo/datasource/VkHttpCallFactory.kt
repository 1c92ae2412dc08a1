/*
 * Creates OkHttp calls for the media player and reports each finished request to the listeners of
 * the factory that issued it. newCall picks a plain or throttled player client, numbers the
 * request, records its URL with the factory's instance id and order in a shared bounded table, and
 * adapts music requests. The first addListener registers one process-wide stat listener. When a
 * request finishes, its URL is looked up in that table, and the matching factory's callbacks run
 * on their executors with the player info and order.
 */
package com.vk.mediastore.media.exo.datasource

import android.os.SystemClock
import com.vk.core.extensions.RequestExtensions
import com.vk.core.network.NetworkManager
import com.vk.httpexecutor.api.NetworkClient
import com.vk.net.stat.NetStatListener
import com.vk.net.stat.NetStatListenerAdapter
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import metrics.PlayerInfo

class VkHttpCallFactory(
    private val mediaType: MediaType = MediaType.VIDEO,
) : Call.Factory {
    internal val requestCount = AtomicInteger(0)
    /**
     * Unique per factory (1, 2, ...). It keys both the URL table and the listener map, so
     * callbacks only hear about this factory's requests.
     */
    private val instanceId = instanceCounter.incrementAndGet()

    override fun newCall(request: Request): Call {
        // KBPS_32 uses the cached client carrying the shared CacheInterceptor, capped at 4000
        // bytes per second. NONE fetches the plain player client on every call.
        val client = when (throttlingType) {
            ThrottlingType.NONE -> buildPlayerClient()
            ThrottlingType.KBPS_32 -> buildThrottledClient()
        }

        // Incremented before storing, so the first call after creation or after resetRequestCount
        // gets order 1.
        val order = requestCount.incrementAndGet()

        storeRequestInfo(
            url = request.url.toString(),
            instanceId = instanceId,
            requestNumber = order
        )

        // Only MUSIC requests are rebuilt through RequestExtensions. The URL was already recorded
        // from the unmodified request.
        val finalRequest =
            if (mediaType == MediaType.MUSIC) RequestExtensions.prepareForMusic(request.newBuilder()).build()
            else request

        return client.newCall(finalRequest)
    }

    fun addListener(
        callback: ResponseCallback,
        executor: Executor,
    ) {
        // Убедимся, что для текущего instanceId есть запись
        if (!listenersByRequestKey.containsKey(instanceId)) {
            listenersByRequestKey[instanceId] = hashSetOf()
        }

        // Entries are callback and executor pairs, so the same callback with another executor adds
        // a second entry.
        listenersByRequestKey[instanceId]!!.add(callback to executor)

        // Registration happens once per process, whichever factory calls first.
        registerStats()
    }

    /**
     * Drops every entry with this callback, whatever its executor; the emptied set stays in the
     * map.
     */
    fun removeListener(listener: ResponseCallback) {
        listenersByRequestKey[instanceId]
            ?.removeAll { it.first == listener }
    }

    fun resetRequestCount() {
        requestCount.set(0)
    }

    enum class MediaType {
        VIDEO,
        MUSIC
    }

    enum class ThrottlingType {
        NONE,
        KBPS_32,
    }

    fun interface ResponseCallback {
        fun onResponse(
            response: PlayerInfo,
            order: Int,
        )
    }

    companion object VkHttpCallFactoryCompanion {
        private val instanceCounter = AtomicInteger(0)

        /**
         * Process-wide switch read on every newCall, so changing it affects the next call of every
         * factory.
         */
        var throttlingType = ThrottlingType.NONE

        private val statsRegistered = AtomicBoolean(false)

        private val urlToRequestInfo = hashMapOf<String, Pair<Int, Int>>()

        private val recentUrls = ArrayList<String>()

        private const val MAX_CACHED_URLS = 20

        private val cacheLock = Any()

        private val listenersByRequestKey =
            HashMap<Int, HashSet<Pair<ResponseCallback, Executor>>>()

        private fun buildPlayerClient() =
            NetworkManager.getClient().getOkHttpClient(NetworkClient.ClientType.CLIENT_PLAYER)

        private val playerClient =
            lazy {
                NetworkManager.getClient().getOkHttpClient(NetworkClient.ClientType.CLIENT_PLAYER).newBuilder()
                    .addInterceptor(CacheInterceptor.getInstance()).build()
            }

        private fun buildThrottledClient(): OkHttpClient {
            return playerClient.value
        }

        private fun registerStats() {
            if (statsRegistered.get()) return
            statsRegistered.set(true)

            val callStatListener = CallStatListener()

            val netStatListenerAdapter = NetStatListenerAdapter(callStatListener)

            NetworkManager.getClient().addNetStatListener(
                NetworkClient.ClientType.CLIENT_PLAYER,
                netStatListenerAdapter
            )
        }

        private fun storeRequestInfo(
            url: String,
            instanceId: Int,
            requestNumber: Int,
        ) = synchronized(cacheLock) {
            // FIFO cap: with 20 URLs stored, the 21st removes recentUrls[0] and its table entry
            // before adding itself, keeping 20.
            if (recentUrls.size >= MAX_CACHED_URLS) {
                val oldestUrl = recentUrls.removeAt(0)
                urlToRequestInfo.remove(oldestUrl)
            }

            urlToRequestInfo[url] = (instanceId to requestNumber)
            recentUrls.add(url)
        }

        private class CallStatListener : NetStatListener {
            private val startTime: Long = SystemClock.elapsedRealtime()

            override fun getSessionId(): Long = startTime

            override fun onRequestFinished(playerInfo: PlayerInfo) {
                val url = playerInfo.url()
                // URLs not issued through newCall, or already evicted or reported, find no entry
                // and are ignored.
                val pair = urlToRequestInfo[url] ?: return
                val (instanceId, order) = pair

                // The entry is removed once matched, so a later finish for the same URL is ignored
                // unless newCall records it again.
                synchronized(cacheLock) {
                    urlToRequestInfo.remove(url)
                    recentUrls.remove(url)
                }

                listenersByRequestKey[instanceId]
                    ?.forEach { pair ->
                        val (listener, executor) = pair
                        // Each callback runs through its own executor rather than inline in
                        // onRequestFinished.
                        executor.execute { listener.onResponse(playerInfo, order) }
                    }
            }
        }
    }
}
