/*
 * Builds and holds the player's disk cache and a data source factory that reads through it.
 * getCache creates one SimpleCache on its first call. getDataSourceFactory then combines that
 * cache with a network upstream, file reads and cache-sink writes, so every piece shares the same
 * cache instance. Network requests go through the player HTTP client returned by the companion's
 * newCall.
 */
package media.cache

import android.content.Context

import cachedb.CacheDatabase
import cacheevictor.SizeLimitedEvictor
import cacheevictor.UnlimitedEvictor

import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.vk.core.network.NetworkManager
import com.vk.httpexecutor.api.NetworkClient

import downloading.MediaDownloader

import java.io.File
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

import okhttp3.Call
import okhttp3.Request

import okhttpsource.NetworkDataSource

import playercache.DefaultPlayerCacheCallback
import playercache.PlayerCacheCallback

class VideoCacheManager(
    val context: Context,
    val cacheDir: File,
    val cacheSize: Long,
    val inMemoryIndex: Boolean,
    val minFreeSpace: Long = 0,
    val databaseProvider: CacheDatabase = DefaultCacheDatabase(context),
    val onDownloadRequest : ((DownloadRequest, CacheDataSource.Factory) -> MediaDownloader)? = null,
    val httpDataSourceFactory: PlayerCacheCallback = DefaultPlayerCacheCallback()) {

    val expiry: Long = -1
    val allowedKeys = hashSetOf(*arrayOf<String>("uid", "exi"))
    val headerStore: HeaderStore = HeaderStore()
    private var dataSourceFactory: DataSource.Factory? = null
    /**
     * Volatile so that the unlocked null check in getCache sees an instance published by another
     * thread.
     */
    @Volatile
    private var cache: SimpleCache? = null
    var enabled: Boolean = true
    val activeUrls: Set<String> = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())

    fun getCache(): SimpleCache {
        // Double-checked locking: the outer check skips the lock once the cache exists, and the
        // inner check stops two threads that both saw null from each creating a SimpleCache.
        if(cache == null) {
            synchronized(this) {
                if(cache == null) {
                    // When inMemoryIndex is true, the evictor is built from cacheSize; otherwise
                    // UnlimitedEvictor is used and cacheSize plays no part.
                    val evictor: CacheEvictor = if(inMemoryIndex) SizeLimitedEvictor(cacheSize) else UnlimitedEvictor()
                    cache = SimpleCache(cacheDir, evictor, databaseProvider)
                }
            }
        }
        return cache!!
    }

    fun getDataSourceFactory(): DataSource.Factory {
        // Built on the first call and returned unchanged after that.
        if(dataSourceFactory == null) {
            // Remote reads go through NetworkDataSource, which turns each OkHttp Request into a
            // Call via newCall.
            val upstreamFactory = DefaultDataSource.Factory(context,
                NetworkDataSource.Factory({ request -> newCall(request) }))

            val cacheSinkFactory = CacheDataSink.Factory().setCache(getCache())
            dataSourceFactory = CacheDataSource.Factory()
                .setCache(getCache())
                .setUpstreamDataSourceFactory(upstreamFactory)
                .setCacheReadDataSourceFactory(FileDataSource.Factory())
                .setCacheWriteDataSinkFactory(cacheSinkFactory)
                .j(httpDataSourceFactory)
        }
        return dataSourceFactory!!
    }

    companion object {
        /**
         * Every player request uses the CLIENT_PLAYER client from the shared NetworkManager.
         */
        fun newCall(request: Request): Call =
            NetworkManager.getInstance().getClient(NetworkClient.ClientType.CLIENT_PLAYER).newCall(request)
    }

    class HeaderStore() {
        val headers: HashMap<String, List<Any>> = HashMap()
    }
}
