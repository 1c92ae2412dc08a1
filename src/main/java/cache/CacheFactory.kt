/*
 * Turns a cache id into a ready video cache entry. For each id, create builds a folder-backed
 * SimpleCache, a data source factory that reads through that cache with the network as upstream,
 * and a DownloadManager that fills it. It then wraps all of these with a cache policy. The
 * database provider and the download thread pool are built on first use and shared by every entry.
 */
package cache

import android.content.Context
import app.clips.settings.ClipsVideoStorageSettings
import auth.identity.Identifiable
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.vk.mediastore.media.VideoCacheIdImpl
import one.video.cache.CachePolicy
import one.video.cache.CacheSourceFactory
import one.video.cache.VideoCacheEntry
import java.io.File
import java.util.concurrent.Executors

/**
 * Builds the player's video caches, one folder per cache id under the app's cache dir. Caching is
 * on when the clips storage settings enable the cache; ids that are not VideoCacheIdImpl get no
 * cache (null).
 */
class CacheFactory(
    context: Context,
    private val settings: ClipsVideoStorageSettings,
) : CacheSourceFactory {

    /**
     * Only the application context is kept, so entries built here keep no activity reachable.
     */
    private val context = context.applicationContext
    private val databaseProvider by lazy { StandaloneDatabaseProvider(this.context) }
    private val downloadExecutor by lazy { Executors.newCachedThreadPool() }

    override fun create(identifiable: Identifiable): VideoCacheEntry? {
        val cacheId = identifiable as? VideoCacheIdImpl ?: return null
        // ExoPlayer lets only one SimpleCache use a folder at a time, so a second create for the
        // same id needs the first entry's cache released first. For example, id 7 uses
        // cacheDir/video_cache_7.
        val cache = SimpleCache(
            File(context.cacheDir, "video_cache_${cacheId.id}"),
            LeastRecentlyUsedCacheEvictor(MAX_CACHE_BYTES),
            databaseProvider
        )
        val upstream = DefaultDataSource.Factory(context)
        val downloadDataSourceFactory = CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(upstream)
        val downloadManager = DownloadManager(
            context,
            databaseProvider,
            cache,
            upstream,
            downloadExecutor
        )
        // Only cacheable follows the setting, and it is read when the entry is built. Offline
        // playback is never allowed here.
        return VideoCacheEntry(
            cacheId = cacheId,
            cache = cache,
            downloadManager = downloadManager,
            dataSourceFactory = downloadDataSourceFactory,
            cachePolicy = CachePolicy.DefaultCachePolicy(
                cacheable = settings.ovCacheEnabled,
                offlineAllowed = false
            ),
        )
    }

    private companion object {
        /**
         * This is 100 × 1024 × 1024 = 104,857,600 bytes for each cache id; past that, least
         * recently used spans are evicted.
         */
        const val MAX_CACHE_BYTES = 100L * 1024 * 1024
    }
}
