package one.video.exo.cache.partial

import android.content.Context
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.vk.log.L
import media.PreloadItem
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future

/**
 * Caches the beginning of videos ahead of playback: each download writes a byte range of an item
 * into a shared cache under the item's key, on the given executor. One download runs per key.
 */
class PartialCache(context: Context, private val executor: ExecutorService) {

    private val appContext = context.applicationContext
    private val dataSourceFactory = CacheDataSource.Factory()
        .setCache(cache(appContext))
        .setUpstreamDataSourceFactory(DefaultDataSource.Factory(appContext))
    private val downloads = ConcurrentHashMap<String, Download>()

    /**
     * Starts caching length bytes of the item from position. A key already downloading is left as it is.
     */
    fun startDownload(key: String, item: PreloadItem, position: Long, length: Long) {
        if (downloads.containsKey(key)) return
        val dataSpec = DataSpec.Builder()
            .setUri(item.uri)
            .setKey(key)
            .setPosition(position)
            .setLength(length)
            .build()
        val writer = CacheWriter(dataSourceFactory.createDataSource(), dataSpec, null, null)
        val download = Download(writer)
        downloads[key] = download
        download.future = executor.submit {
            try {
                writer.cache()
            } catch (e: Exception) {
                L.w(TAG, "partial download of $key stopped: $e")
            } finally {
                downloads.remove(key, download)
            }
        }
    }

    fun cancelDownload(key: String) {
        downloads.remove(key)?.cancel()
    }

    /**
     * Cancels every download and stops the executor. The cache itself stays for other players.
     */
    fun release() {
        downloads.values.forEach { it.cancel() }
        downloads.clear()
        executor.shutdown()
    }

    private class Download(private val writer: CacheWriter) {
        @Volatile
        var future: Future<*>? = null

        fun cancel() {
            writer.cancel()
            future?.cancel(true)
        }
    }

    companion object {
        private const val TAG = "PartialCache"
        private const val MAX_CACHE_BYTES = 100L * 1024 * 1024

        @Volatile
        private var sharedCache: SimpleCache? = null

        /**
         * One cache a process: a SimpleCache folder can be opened only once.
         */
        @Synchronized
        fun cache(context: Context): SimpleCache =
            sharedCache ?: SimpleCache(
                File(context.cacheDir, "video_partial_cache"),
                LeastRecentlyUsedCacheEvictor(MAX_CACHE_BYTES),
                StandaloneDatabaseProvider(context),
            ).also { sharedCache = it }
    }
}
